/*
 * Observer of LANGUAGE_RESET: the app language changed, so the app is started again from its
 * launcher and every screen is built in the new language.
 */
package homelisteners;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

public final class LanguageResetObserver implements Observer<Boolean> {

    @Override
    public void onChanged(Boolean reset) {
        LogUtils.d("LANGUAGE_RESET " + reset);
        if (Boolean.TRUE.equals(reset)) {
            AppUtils.relaunchApp();
        }
    }
}
