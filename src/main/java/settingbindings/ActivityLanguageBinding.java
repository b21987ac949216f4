/*
 * View binding of the language screen (activity_language): the title bar and one row per language, the
 * automatic one (stAuto) included. type tells which layout of the merged binding it is; the language
 * screen uses 1.
 */
package settingbindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;

/**
 * Holds the views as passed in and does no lookup of its own, so every field is whatever the
 * creator supplied.
 */
public final class ActivityLanguageBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final SuperTextView stDutch;
    /**
     * The title bar is a nested ToolbarBinding, not a plain view; its title and back area are
     * reached through it.
     */
    public final ToolbarBinding languageToolbar;
    public final SuperTextView stArabia;
    /**
     * stAuto is the row for the automatic language, placed among the per-language rows.
     */
    public final SuperTextView stAuto;
    public final SuperTextView stChina;
    public final SuperTextView stCzech;
    public final SuperTextView stEnglish;
    public final SuperTextView stFrance;
    public final SuperTextView stGerman;
    public final SuperTextView stItalian;
    public final SuperTextView stJapanese;
    public final SuperTextView stKorea;
    public final SuperTextView stPolish;
    public final SuperTextView stPortuguese;
    public final SuperTextView stRussia;
    public final SuperTextView stSpanish;
    /**
     * Unlike the views, type is a plain number that tells which layout this binding stands for.
     */
    public final int type;

    /**
     * Arguments must be given in exactly this order, with stDutch before the toolbar and type
     * last; swapping two SuperTextView arguments compiles but binds the wrong rows.
     */
    public ActivityLanguageBinding(ConstraintLayout root, SuperTextView stDutch, ToolbarBinding languageToolbar,
                                   SuperTextView stArabia, SuperTextView stAuto, SuperTextView stChina,
                                   SuperTextView stCzech, SuperTextView stEnglish, SuperTextView stFrance,
                                   SuperTextView stGerman, SuperTextView stItalian, SuperTextView stJapanese,
                                   SuperTextView stKorea, SuperTextView stPolish, SuperTextView stPortuguese,
                                   SuperTextView stRussia, SuperTextView stSpanish, int type) {
        this.root = root;
        this.stDutch = stDutch;
        this.languageToolbar = languageToolbar;
        this.stArabia = stArabia;
        this.stAuto = stAuto;
        this.stChina = stChina;
        this.stCzech = stCzech;
        this.stEnglish = stEnglish;
        this.stFrance = stFrance;
        this.stGerman = stGerman;
        this.stItalian = stItalian;
        this.stJapanese = stJapanese;
        this.stKorea = stKorea;
        this.stPolish = stPolish;
        this.stPortuguese = stPortuguese;
        this.stRussia = stRussia;
        this.stSpanish = stSpanish;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given as root, the view a screen passes to setContentView.
        return root;
    }
}
