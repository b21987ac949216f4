/*
 * Answer of the language screen's confirm dialog. Sure stores the chosen language under LANGUAGE_SET
 * and starts the app again from its launcher, so every screen is built anew in that language
 * (BaseActivity applies LANGUAGE_SET to each screen; AUTO follows the system). Cancel keeps the
 * language in force.
 */
package languagelisteners;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.util.DialogUtil;
import com.dalvitro.settingmodule.other.LanguageActivity;

public final class LanguageSwitchConfirmListener implements DialogUtil.OnNoticeDialogClickListener {

    public final LanguageActivity activity;

    public LanguageSwitchConfirmListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureClickListener() {
        LogUtils.d("language switch to " + activity.selectedLanguage);
        activity.kvStore.encode("LANGUAGE_SET", activity.selectedLanguage);
        AppUtils.relaunchApp();
    }

    @Override
    public void onCancelClickListener() {
        // the language in force stays
    }
}
