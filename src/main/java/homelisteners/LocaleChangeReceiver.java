/*
 * Receives ACTION_LOCALE_CHANGED on the preview host. When the app follows the system language
 * (LANGUAGE_SET is AUTO), the change is posted as LANGUAGE_RESET.
 */
package homelisteners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.MMKVUtil;
import com.common.rootbaselibrary.global.LanguageSet;
import com.jeremyliao.liveeventbus.LiveEventBus;

public final class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String language = MMKVUtil.getInstance().getString("LANGUAGE_SET", Constant.getDefaultLanguage());
        LogUtils.d("locale changed, LANGUAGE_SET = " + language);
        if (LanguageSet.AUTO.toString().equals(language)) {
            LiveEventBus.get("LANGUAGE_RESET").post(true);
        }
    }
}
