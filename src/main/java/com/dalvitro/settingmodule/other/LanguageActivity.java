/*
 * Lets the user choose the app language from fifteen rows: a fixed list of languages plus an
 * automatic option. initData reads the stored LANGUAGE_SET value and marks the matching row.
 * initView makes this activity the click handler for every row. onClickListener ignores taps on
 * the row that matches the stored value; for any other row it records the choice in
 * selectedLanguage and opens a confirmation dialog, whose listener receives this activity. binding
 * is created in getContentView and is read by every later method, so that method must run first.
 */
package com.dalvitro.settingmodule.other;

import app.common.CommonUtils2;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allen.library.SuperTextView;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.global.Constant;
import com.common.baselibrary.util.DialogUtil;
import com.common.rootbaselibrary.global.LanguageSet;
import com.dalvitro.settingmodule.R;
import com.tencent.mmkv.MMKV;

import languagelisteners.LanguageSwitchConfirmListener;

import settingbindings.ActivityLanguageBinding;

import settingbindings.ToolbarBinding;
import views.ViewFinder;

/**
 * Registered under this ARouter path, so other modules reach the screen by this string rather than
 * by class.
 */
@Route(path = "/setting/LanguageActivity")
public class LanguageActivity extends BaseActivity implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Null until getContentView returns; every other method in this class reads it.
     */
    public ActivityLanguageBinding binding;

    /**
     * The default MMKV instance, so LANGUAGE_SET is read from the same store that other screens
     * use.
     */
    public final MMKV kvStore = MMKV.defaultMMKV();

    /**
     * Starts as the default language, not the stored one. It is overwritten only by
     * onClickListener before the dialog opens, so it holds the pending choice rather than the
     * active language.
     */
    public String selectedLanguage = Constant.getDefaultLanguage();

    @Override
    public final View getContentView() {
        // Inflated without a parent; getContentView returns the root for the base class to use as
        // its content.
        View rootView = getLayoutInflater().inflate(R.layout.activity_language, null, false);
        // Updated before each lookup so that, after a break, it names the first missing view.
        int id;
        // binds the layout's views; a missing required view ends in the exception below
        missingId:
        {
            // Lookups stop at the first view that is null. The toolbar must be found before
            // ToolbarBinding.bind wraps it, and all fifteen language rows are required.
            id = R.id.StDutch;
            SuperTextView stDutch = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stDutch == null) {
                break missingId;
            }
            id = R.id.languageToolbar;
            View toolbarView = ViewFinder.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Wraps the included toolbar so findToolbarById can later reach its toolbarLayout.
            ToolbarBinding languageToolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.stArabia;
            SuperTextView stArabia = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stArabia == null) {
                break missingId;
            }
            id = R.id.stAuto;
            SuperTextView stAuto = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stAuto == null) {
                break missingId;
            }
            id = R.id.stChina;
            SuperTextView stChina = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stChina == null) {
                break missingId;
            }
            id = R.id.stCzech;
            SuperTextView stCzech = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stCzech == null) {
                break missingId;
            }
            id = R.id.stEnglish;
            SuperTextView stEnglish = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stEnglish == null) {
                break missingId;
            }
            id = R.id.stFrance;
            SuperTextView stFrance = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stFrance == null) {
                break missingId;
            }
            id = R.id.stGerman;
            SuperTextView stGerman = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stGerman == null) {
                break missingId;
            }
            id = R.id.stItalian;
            SuperTextView stItalian = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stItalian == null) {
                break missingId;
            }
            id = R.id.stJapanese;
            SuperTextView stJapanese = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stJapanese == null) {
                break missingId;
            }
            id = R.id.stKorea;
            SuperTextView stKorea = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stKorea == null) {
                break missingId;
            }
            id = R.id.stPolish;
            SuperTextView stPolish = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stPolish == null) {
                break missingId;
            }
            id = R.id.stPortuguese;
            SuperTextView stPortuguese = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stPortuguese == null) {
                break missingId;
            }
            id = R.id.stRussia;
            SuperTextView stRussia = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stRussia == null) {
                break missingId;
            }
            id = R.id.stSpanish;
            SuperTextView stSpanish = (SuperTextView) ViewFinder.findChildViewById(rootView, id);
            if (stSpanish == null) {
                break missingId;
            }
            // Assumes the layout root is a ConstraintLayout; a different root type would throw
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // Argument order must match the binding constructor; swapping two rows would attach
            // the wrong view to a field without any error.
            binding = new ActivityLanguageBinding(root, stDutch, languageToolbar, stArabia, stAuto, stChina,
                    stCzech, stEnglish, stFrance, stGerman, stItalian, stJapanese, stKorea, stPolish,
                    stPortuguese, stRussia, stSpanish, 1);
            return root;
        }
        // Resolves the numeric ID to its resource name so the error names the missing view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View findToolbarById() {
        // Hands the base class the toolbar layout from the nested toolbar binding.
        return (RelativeLayout) ((ToolbarBinding) binding.languageToolbar).toolbarLayout;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The fallback used when LANGUAGE_SET has never been written, so on a first launch the
        // default language's row is the one that gets marked.
        String defLanguage = Constant.getDefaultLanguage();
        // Read fresh on each call, so a value written elsewhere shows up the next time initData
        // runs.
        String language = kvStore.decodeString("LANGUAGE_SET", defLanguage);
        binding.stChina.setRightIcon(R.color.transparent);
        binding.stEnglish.setRightIcon(R.color.transparent);
        binding.stRussia.setRightIcon(R.color.transparent);
        binding.stGerman.setRightIcon(R.color.transparent);
        binding.stPolish.setRightIcon(R.color.transparent);
        binding.stSpanish.setRightIcon(R.color.transparent);
        binding.stPortuguese.setRightIcon(R.color.transparent);
        binding.stCzech.setRightIcon(R.color.transparent);
        binding.stArabia.setRightIcon(R.color.transparent);
        binding.stKorea.setRightIcon(R.color.transparent);
        binding.stItalian.setRightIcon(R.color.transparent);
        binding.stJapanese.setRightIcon(R.color.transparent);
        binding.stDutch.setRightIcon(R.color.transparent);
        binding.stFrance.setRightIcon(R.color.transparent);
        binding.stAuto.setRightIcon(R.color.transparent);
        // Every row first gets the transparent color and then at most one row gets the selection
        // icon, so only one row ends up marked. If the stored string matches none of the
        // LanguageSet values, no row is marked. Each comparison calls equals on the constant's
        // string, so a null stored value would not throw here.
        if (LanguageSet.ZH.toString().equals(language)) {
            binding.stChina.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.EN.toString().equals(language)) {
            binding.stEnglish.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.RUSSIA.toString().equals(language)) {
            binding.stRussia.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.GERMAN.toString().equals(language)) {
            binding.stGerman.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.POLISH.toString().equals(language)) {
            binding.stPolish.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.SPANISH.toString().equals(language)) {
            binding.stSpanish.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.PORTUGUESE.toString().equals(language)) {
            binding.stPortuguese.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.ARABIC.toString().equals(language)) {
            binding.stArabia.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.FRENCH.toString().equals(language)) {
            binding.stFrance.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.KOREAN.toString().equals(language)) {
            binding.stKorea.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.DUTCH.toString().equals(language)) {
            binding.stDutch.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.CZECH.toString().equals(language)) {
            binding.stCzech.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.JAPANESE.toString().equals(language)) {
            binding.stJapanese.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.ITALIAN.toString().equals(language)) {
            binding.stItalian.setRightIcon(R.mipmap.icon_selelct_circular);
        } else if (LanguageSet.AUTO.toString().equals(language)) {
            binding.stAuto.setRightIcon(R.mipmap.icon_selelct_circular);
        }
    }

    /**
     * Runs after getContentView has built binding; the title uses a string resource and so follows
     * the current language.
     */
    @Override
    public final void initView() {
        // Every row, including the automatic one, is given this activity as its row click
        // listener, so all taps arrive in onClickListener and are told apart by view ID.
        setToolbarTitle(getString(R.string.langwage));
        binding.stChina.setOnSuperTextViewClickListener(this);
        binding.stEnglish.setOnSuperTextViewClickListener(this);
        binding.stRussia.setOnSuperTextViewClickListener(this);
        binding.stGerman.setOnSuperTextViewClickListener(this);
        binding.stPolish.setOnSuperTextViewClickListener(this);
        binding.stSpanish.setOnSuperTextViewClickListener(this);
        binding.stPortuguese.setOnSuperTextViewClickListener(this);
        binding.stArabia.setOnSuperTextViewClickListener(this);
        binding.stKorea.setOnSuperTextViewClickListener(this);
        binding.stCzech.setOnSuperTextViewClickListener(this);
        binding.stItalian.setOnSuperTextViewClickListener(this);
        binding.stFrance.setOnSuperTextViewClickListener(this);
        binding.stDutch.setOnSuperTextViewClickListener(this);
        binding.stJapanese.setOnSuperTextViewClickListener(this);
        binding.stAuto.setOnSuperTextViewClickListener(this);
    }

    /**
     * Branches on the tapped row's ID. A tap on the language already stored returns before the
     * dialog, so reselecting the current language does nothing. For example, if LANGUAGE_SET holds
     * LanguageSet.EN's string and the English row is tapped, the method returns at once. A tap on
     * a different row continues to the dialog.
     */
    @Override
    public final void onClickListener(SuperTextView superTextView) {

        if (superTextView.getId() == R.id.stChina) {
            // The stored value is read again on every tap rather than cached, so the check
            // compares against whatever was last committed to the store.
            if (LanguageSet.ZH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            // Only the in-memory field is set here; the store is not written in this method.
            selectedLanguage = LanguageSet.ZH.toString();
        } else if (superTextView.getId() == R.id.stEnglish) {
            if (LanguageSet.EN.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.EN.toString();
        } else if (superTextView.getId() == R.id.stRussia) {
            if (LanguageSet.RUSSIA.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.RUSSIA.toString();
        } else if (superTextView.getId() == R.id.stGerman) {
            if (LanguageSet.GERMAN.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.GERMAN.toString();
        } else if (superTextView.getId() == R.id.stPolish) {
            if (LanguageSet.POLISH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.POLISH.toString();
        } else if (superTextView.getId() == R.id.stSpanish) {
            if (LanguageSet.SPANISH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.SPANISH.toString();
        } else if (superTextView.getId() == R.id.stPortuguese) {
            if (LanguageSet.PORTUGUESE.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.PORTUGUESE.toString();
        } else if (superTextView.getId() == R.id.stArabia) {
            if (LanguageSet.ARABIC.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.ARABIC.toString();
        } else if (superTextView.getId() == R.id.stFrance) {
            if (LanguageSet.FRENCH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.FRENCH.toString();
        } else if (superTextView.getId() == R.id.stKorea) {
            if (LanguageSet.KOREAN.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.KOREAN.toString();
        } else if (superTextView.getId() == R.id.StDutch) {
            if (LanguageSet.DUTCH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.DUTCH.toString();
        } else if (superTextView.getId() == R.id.stCzech) {
            if (LanguageSet.CZECH.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.CZECH.toString();
        } else if (superTextView.getId() == R.id.stJapanese) {
            if (LanguageSet.JAPANESE.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.JAPANESE.toString();
        } else if (superTextView.getId() == R.id.stItalian) {
            if (LanguageSet.ITALIAN.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.ITALIAN.toString();
        } else if (superTextView.getId() == R.id.stAuto) {
            // The automatic option follows the same rule as the named languages: it is skipped
            // when it is already stored.
            if (LanguageSet.AUTO.toString().equals(kvStore.decodeString("LANGUAGE_SET", Constant.getDefaultLanguage())))
                return;
            selectedLanguage = LanguageSet.AUTO.toString();
        }
        // Reached for any tap that did not return early. An ID that matches no branch leaves
        // selectedLanguage as it was and still opens the dialog. The confirm listener receives
        // this activity, through which selectedLanguage, set just above, is reachable.
        DialogUtil.showNoticeDialog(this, getString(R.string.langwage), getString(R.string.language_switch),
                new LanguageSwitchConfirmListener(this));
    }

    /**
     * Applies the custom typeface to the left text of all fifteen rows; it reads binding and so
     * depends on getContentView having run.
     */
    @Override
    public final void updateFonts() {
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stChina).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stEnglish).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stRussia).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stGerman).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stPolish).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stSpanish).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stPortuguese).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stArabia).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stKorea).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stCzech).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stItalian).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stFrance).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stDutch).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stJapanese).getLeftTextView());
        CommonUtils2.applyCustomTypefaceCompat(((SuperTextView) binding.stAuto).getLeftTextView());
    }
}
