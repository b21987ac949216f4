/*
 * Shows one of three bundled documents, picked by the injected showOffPage. HELP_DOC gives a help
 * PDF, USER_AGREEMENT a language-specific PDF that overseas builds read from an alternate folder,
 * and USER_PROTOCOL an HTML page chosen by language and isGooglePlay(). getContentView must run
 * first, because it builds the binding that every other method reads. initView configures the
 * WebView, loads the document and sets the toolbar title, after which onResume may replace the
 * document with an injected URL. onDestroy releases the binding. ABOUT_US opens the About us screen
 * in place of this one.
 */
package com.dalvitro.settingmodule.help;

import app.common.CommonUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import help.ShowOffBinding;
import help.ShowOffWebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.base.BaseActivity;
import com.common.baselibrary.base.BaseApplication;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.LanguageUtil;
import com.common.rootbaselibrary.global.LanguageSet;
import com.common.rootbaselibrary.global.ShowOffState;
import com.common.rootbaselibrary.widget.MarqueeTextView;
import com.dalvitro.settingmodule.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.tencent.mmkv.MMKV;


import settingbindings.ToolbarBinding;
import views.ViewFinder;


//显示帮助文档、隐私政策或用户协议
@Route(path = "/setting/ShowOffActivity")
public class ShowOffActivity extends BaseActivity {
    /**
     * Holds the PDF view, toolbar and WebView found in getContentView; it is null before that call
     * and after onDestroy.
     */
    public ShowOffBinding binding;
    //is P2 pro or P2D
    public boolean isP2Pro;

    /**
     * Filled from the IS_P2_D extra by the generated injector, and stays false when the extra is
     * absent.
     */
    public boolean isP2D;

    /**
     * Chooses the document in initView and comes from the SHOW_OFF_PAGE extra. When it is null or
     * matches no branch, nothing is loaded and the title stays empty.
     */
    public ShowOffState showOffPage;

    /**
     * Optional URL from the show_Url_path extra; when it is non-empty, onResume loads it into the
     * WebView in place of the chosen document.
     */
    public String showUrlPath;

    private MMKV mmkv = MMKV.defaultMMKV();

    @Override
    public final View getContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_showoff, null, false);
        // id is updated before each lookup, so when a lookup returns null the exception names the
        // first missing view. The root is cast to ConstraintLayout, so the layout's root must be
        // one.
        int id = R.id.pdfView;
        PDFView pdfView = (PDFView) ViewFinder.findChildViewById(view, id);
        if (pdfView != null) {
            id = R.id.stHeadbar;
            View headbarView = ViewFinder.findChildViewById(view, id);
            if (headbarView != null) {
                ToolbarBinding headbar = ToolbarBinding.bind(headbarView);
                id = R.id.wvCommon;
                WebView webView = (WebView) ViewFinder.findChildViewById(view, id);
                if (webView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new ShowOffBinding(root, pdfView, headbar, webView, 3);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shows the PDF view and hides the WebView before loading, so only one of them is visible,
     * then reads the path as an app asset.
     */
    public final void loadPdf(String url, boolean isAbroad) {
        // Overseas builds read from the abroad subfolder, so "pdf/private_policy_zh.pdf" becomes
        // "pdf/abroad/private_policy_zh.pdf". replace changes every "pdf/", but these names
        // contain it once because the ".pdf" suffix has no slash.
        String path = isAbroad ? url.replace("pdf/", "pdf/abroad/") : url;
        ((PDFView) binding.pdfView).setVisibility(View.VISIBLE);
        ((WebView) binding.wvCommon).setVisibility(View.GONE);
        // Rendering starts at the first page (index 0) and scrolls vertically, with pages fitted
        // to the view width.
        int pageNumber = 0; // 起始页，设置想要显示的页面数
        ((PDFView) binding.pdfView).fromAsset(path)
                .defaultPage(pageNumber)
                .swipeHorizontal(false) // 禁用水平翻页
                .enableDoubletap(true) // 启用双击缩放
                .enableAnnotationRendering(false)
                .onLoad(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .pageFitPolicy(FitPolicy.WIDTH)//宽度自适应
                .pageSnap(false)
                .autoSpacing(false)
                .pageFling(false)
                .nightMode(false)
                .load();
    }


    public final void loadHtml(String url) {
        ((WebView) binding.wvCommon).loadUrl("file:///android_asset/doc/".concat(url));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

    }

    @Override
    public final void updateFonts() {

    }

    @Override
    public final void initView() {
        WebView mMybrowser = (WebView) binding.wvCommon;
        WebSettings mWebSettings = mMybrowser.getSettings();
        // Settings are applied before any document loads, because loadHtml is called later in this
        // method; page handling goes to ShowOffWebViewClient, which is given this activity.
        mMybrowser.setWebViewClient(new ShowOffWebViewClient(this));
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Asset URLs such as those built by loadHtml still load with this off, since the setting
        // covers only file-system access.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        MarqueeTextView tvTitle = (MarqueeTextView) ((ToolbarBinding) binding.stHeadbar).tvTitle;
        String title = "";
        // The code is compared with each LanguageSet constant's toString(); a null or unmatched
        // code falls through to the English files.
        String language = LanguageUtil.getCurrentLanguage();
        LogUtils.d(CommonUtils2.concat("language is ", language));
        if (ShowOffState.HELP_DOC == showOffPage) {
            //帮助文档
            title = getResources().getString(R.string.help);
            // The help PDF always uses the base folder, whatever the build region.
            loadPdf("pdf/PSeries_Product_Introduction.pdf", false);
        } else if (ShowOffState.USER_AGREEMENT == showOffPage) {
            title = getResources().getString(R.string.user_xieyi);
            //是否是海外版本
            boolean isAbroad = AppUtil.isAbroad();
            if (LanguageSet.RUSSIA.toString().equals(language)) {
                loadPdf("pdf/private_policy_russian.pdf",isAbroad);
            }else  if (LanguageSet.ZH.toString().equals(language)) {
                loadPdf("pdf/private_policy_zh.pdf", isAbroad);
            } else if (LanguageSet.ARABIC.toString().equals(language)) {
                loadPdf("pdf/private_policy_arab.pdf", isAbroad);
            } else if (LanguageSet.POLISH.toString().equals(language)) {
                loadPdf("pdf/private_policy_pl.pdf", isAbroad);
            } else if (LanguageSet.GERMAN.toString().equals(language)) {
                loadPdf("pdf/private_policy_de.pdf", isAbroad);
            }else  if (LanguageSet.FRENCH.toString().equals(language)) {
                loadPdf("pdf/private_policy_fr.pdf", isAbroad);
            } else  if (LanguageSet.KOREAN.toString().equals(language)) {
                loadPdf("pdf/private_policy_ko.pdf", isAbroad);
            }else  if (LanguageSet.DUTCH.toString().equals(language)) {
                loadPdf("pdf/private_policy_nl.pdf", isAbroad);
            }else  if (LanguageSet.CZECH.toString().equals(language)) {
                loadPdf("pdf/private_policy_cs.pdf", isAbroad);
            }else if (LanguageSet.PORTUGUESE.toString().equals(language)) {
                loadPdf("pdf/private_policy_pt.pdf", isAbroad);
            }else if (LanguageSet.JAPANESE.toString().equals(language)) {
                loadPdf("pdf/private_policy_ja.pdf", isAbroad);
            }else if (LanguageSet.SPANISH.toString().equals(language)) {
                loadPdf("pdf/private_policy_es.pdf", isAbroad);
            }else if (LanguageSet.ITALIAN.toString().equals(language)) {
                loadPdf("pdf/private_policy_it.pdf", isAbroad);
            } else {
                // Any language without a dedicated file, a null language included, gets the
                // English PDF, still redirected to the abroad folder on overseas builds.
                loadPdf("pdf/private_policy_en.pdf", isAbroad);
            }


        } else if (ShowOffState.USER_PROTOCOL == showOffPage) {
            // Two HTML pairs exist: the plain pair when isGooglePlay() is true and the "_china"
            // pair otherwise. In both, only Chinese has its own file and every other language gets
            // English.
            if (BaseApplication.getInstance().isGooglePlay()){
                if (LanguageSet.ZH.toString().equals(language)) {
                    loadHtml("user_policy_zh.html");
                } else {
                    loadHtml("user_policy_en.html");
                }
            }else {
                if (LanguageSet.ZH.toString().equals(language)) {
                    loadHtml("user_policy_zh_china.html");
                } else {
                    loadHtml("user_policy_en_china.html");
                }
            }
            // The title is set after loading here, which makes no difference because it only
            // reaches the toolbar below.
            title = getResources().getString(R.string.user_protocol);
        } else if (ShowOffState.ABOUT_US == showOffPage) {
            // About us has no document of its own: it is its own screen, which replaces this one.
            startActivity(new Intent(this, AboutUsActivity.class));
            finish();
        }
        tvTitle.setText(title);
        ((LinearLayout) ((ToolbarBinding) binding.stHeadbar).llBack).setOnClickListener(v -> {
            // The toolbar's back area closes the activity.
            finish();
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check skips cleanup when getContentView never set binding. Clearing the field
        // afterwards stops it from holding the view tree.
        if (null != binding) {
            binding.pdfView.recycle();
            binding = null;
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a non-empty showUrlPath reloads that URL each time the activity
        // returns to the foreground. It hides the PDF view and shows the WebView, replacing the
        // document initView chose.
        if (!TextUtils.isEmpty(showUrlPath)){
            ((PDFView) binding.pdfView).setVisibility(View.GONE);
            ((WebView) binding.wvCommon).setVisibility(View.VISIBLE);
            String url = showUrlPath;
            ((WebView) binding.wvCommon).loadUrl(url);
        }
    }
}
