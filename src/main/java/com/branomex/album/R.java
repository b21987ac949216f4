package com.branomex.album;

/** The album module's resource ids, one nested class per resource type. */
public final class R {

    /*
     * Maps the two action-sheet animation names to int resource identifiers for Android lookup.
     */
    public static final class anim {
        public static final int actionsheet_dialog_in = 2130771980;
        public static final int actionsheet_dialog_out = 2130771981;

        private anim() {
        }
    }

    /*
     * Maps theme attribute names to int keys that Android styling calls such as
     * Context.obtainStyledAttributes or Theme.resolveAttribute use to read whatever value the current
     * theme supplies. Each constant is only a key: the color, size or reference lives in the theme, so
     * one key can yield different values under different themes.
     */
    public static final class attr {
        public static final int album_dropdown_count_color = 2130968617;
        public static final int album_dropdown_title_color = 2130968618;
        public static final int album_emptyView = 2130968620;
        public static final int album_emptyView_textColor = 2130968621;
        /**
         * Declared after the album_emptyView pair yet holding the largest value in the album group
         * (2130968622, against 2130968619 for album_element_color on the next line), so field order
         * does not follow value order and code must never infer one from the other.
         */
        public static final int albumGridSpacing = 2130968622;
        public static final int album_element_color = 2130968619;
        public static final int bottomBarBg = 2130968728;
        public static final int bottomBarSelectedTextColor = 2130968729;
        public static final int bottomBarTextColor = 2130968730;
        public static final int bottomToolbar_apply_textColor = 2130968736;
        public static final int bottomToolbar_bg = 2130968737;
        public static final int bottomToolbar_preview_textColor = 2130968738;
        public static final int floatBtnBg = 2130969170;
        public static final int floatBtnFinishText = 2130969171;
        public static final int floatBtnFinishTextColor = 2130969172;
        public static final int floatBtnNumTextColor = 2130969173;
        public static final int item_checkCircle_backgroundColor = 2130969281;
        public static final int item_checkCircle_borderColor = 2130969282;
        public static final int listPopupWindowStyle = 2130969433;
        public static final int mediaListDateTextSize = 2130969529;
        public static final int pageBg = 2130969624;
        public static final int pageTextColor = 2130969625;
        public static final int popSelectMediaTextSize = 2130969651;
        public static final int popWindowBg = 2130969652;
        public static final int popWindowTextColor = 2130969653;
        public static final int preview_bottomToolbar_apply_textColor = 2130969663;
        public static final int preview_bottomToolbar_back_textColor = 2130969664;
        public static final int titleBarBg = 2130970205;
        /**
         * An attribute key, distinct from R$dimen.title_bar_height (2131166662); this one is resolved
         * through the theme, while the dimen is read directly from resources.
         */
        public static final int titleBarHeight = 2130970206;
        public static final int titleBarTextColor = 2130970207;
        public static final int titleBarTextSize = 2130970208;
        public static final int toolbar = 2130970224;

        private attr() {
        }
    }

    /*
     * Holds one boolean resource key; read the flag through Resources.getBoolean.
     */
    public static final class bool {
        public static final int isReleaseVersion = 2131034116;

        private bool() {
        }
    }

    /*
     * Maps color resource names to int identifiers that Resources.getColor or ContextCompat.getColor
     * turn into the packed ARGB value to draw with. The identifiers are opaque keys and never the
     * colors themselves, so every consumer needs a Context to resolve them; the class keeps no state
     * and has no instances.
     */
    /**
     * Final with a private constructor, so it is never instantiated or subclassed and its fields are
     * reached only statically.
     */
    public static final class color {
        public static final int album_dropdown_count_text = 2131099682;
        public static final int album_dropdown_title_text = 2131099683;
        public static final int album_empty_view = 2131099684;
        public static final int album_popup_bg = 2131099685;
        public static final int alpha = 2131099686;
        public static final int alpha_white = 2131099687;
        public static final int background = 2131099691;
        public static final int black = 2131099698;
        public static final int bottom_bar_bg = 2131099699;
        public static final int bottom_bar_selected_text_color = 2131099700;
        public static final int bottom_bar_text_color = 2131099701;
        public static final int bottom_toolbar_apply = 2131099702;
        public static final int bottom_toolbar_apply_text = 2131099703;
        public static final int bottom_toolbar_apply_text_disable = 2131099704;
        public static final int bottom_toolbar_bg = 2131099705;
        public static final int bottom_toolbar_preview = 2131099706;
        public static final int bottom_toolbar_preview_text = 2131099707;
        public static final int bottom_toolbar_preview_text_disable = 2131099708;
        public static final int check_original_radio_disable = 2131099724;
        /**
         * Like every field here the value is an identifier, so passing 2131099750 straight to a method
         * expecting a packed color, such as TextView.setTextColor, draws whatever color those bits
         * give instead of failing; resolve it first.
         */
        public static final int color_626262 = 2131099750;
        public static final int color_FF1A1A1A = 2131099776;
        public static final int color_bbbbbb = 2131099777;
        public static final int color_ff333333 = 2131099780;
        public static final int color_ff636363 = 2131099781;
        public static final int dialog_bg = 2131099827;
        public static final int divide_color = 2131099832;
        public static final int float_btn_bg = 2131099840;
        public static final int float_btn_finish_text_color = 2131099841;
        public static final int float_btn_num_text_color = 2131099842;
        public static final int focus_off = 2131099843;
        public static final int focus_on = 2131099844;
        public static final int global_bg = 2131099847;
        public static final int gray = 2131099848;
        public static final int image_info_bg = 2131099854;
        public static final int image_info_text = 2131099855;
        /**
         * Shares its name with R$attr.item_checkCircle_backgroundColor, but the values differ
         * (2131099856 here, 2130969281 there); the attribute goes through the theme and this one is
         * read directly, so importing the wrong class compiles yet reads a different resource.
         */
        public static final int item_checkCircle_backgroundColor = 2131099856;
        public static final int item_checkCircle_borderColor = 2131099857;
        public static final int light_color = 2131099868;
        public static final int line = 2131099869;
        public static final int page_bg = 2131100503;
        public static final int page_text_color = 2131100504;
        public static final int pop_window_bg = 2131100505;
        public static final int pop_window_text_color = 2131100506;
        public static final int preview_bottom_size = 2131100507;
        public static final int preview_bottom_toolbar_apply = 2131100508;
        public static final int preview_bottom_toolbar_apply_text = 2131100509;
        public static final int preview_bottom_toolbar_apply_text_disable = 2131100510;
        public static final int preview_bottom_toolbar_back_text = 2131100511;
        public static final int preview_bottom_toolbar_bg = 2131100512;
        public static final int primary = 2131100513;
        public static final int primary_dark = 2131100514;
        public static final int pro_menu_bg = 2131100523;
        public static final int red = 2131100528;
        public static final int selector_select = 2131100542;
        public static final int title_bar_bg = 2131100563;
        public static final int title_bar_text_color = 2131100564;
        public static final int transparent = 2131100567;
        public static final int white = 2131100574;

        private color() {
        }
    }

    /*
     * Maps dimension resource names to int identifiers that callers hand to Resources.getDimension,
     * getDimensionPixelSize or getDimensionPixelOffset, which convert the stored measure into pixels
     * for the current display. The constant is never a length itself, so arithmetic such as adding two
     * fields gives a meaningless number rather than a combined size. Most entries form a dp_ series
     * and a smaller sp_ series, with a few named layout sizes around them. The class carries no state
     * and imposes no call order.
     */
    /**
     * Final and with a private constructor, the class is only a namespace. Each field is a
     * compile-time constant that the Java language copies into every class compiled against it, so a
     * changed value reaches callers only after they are recompiled.
     */
    public static final class dimen {
        /**
         * Every field is a constant expression, so it can serve as a case label in a switch within
         * this module.
         */
        public static final int album_item_height = 2131165262;
        public static final int bottom_menu_image_height = 2131165265;
        public static final int bottom_menu_text_image_margin = 2131165269;
        public static final int bottom_menu_text_size = 2131165270;
        /**
         * When a caller needs whole pixels, getDimensionPixelSize rounds the scaled measure and
         * getDimensionPixelOffset truncates it, so the two calls on the same key can differ by one
         * pixel at fractional densities.
         */
        public static final int common_margin = 2131165283;
        /**
         * dialog_btn_size, dialog_content_size and dialog_title_size are independent keys with
         * consecutive values 2131165344 to 2131165346; editing the resource behind one leaves the
         * others unchanged.
         */
        public static final int dialog_btn_size = 2131165344;
        public static final int dialog_content_size = 2131165345;
        public static final int dialog_title_size = 2131165346;
        /**
         * The dp_ entries follow the character order of their names rather than numeric order, which
         * is why dp_0_1 and dp_0_5 sit between dp_0 and dp_1 and the values climb by one across them:
         * 2131165349, 2131165350, 2131165351, 2131165352.
         */
        public static final int dp_0 = 2131165349;
        public static final int dp_0_1 = 2131165350;
        public static final int dp_0_5 = 2131165351;
        public static final int dp_1 = 2131165352;
        /**
         * Character ordering puts dp_10 right after dp_1 and before dp_100, so 2131165352, 2131165353
         * and 2131165354 are consecutive although the names are not numerically adjacent; finding a
         * size in this list means searching by string prefix, not by magnitude.
         */
        public static final int dp_10 = 2131165353;
        public static final int dp_100 = 2131165354;
        public static final int dp_101 = 2131165355;
        public static final int dp_102 = 2131165356;
        public static final int dp_103 = 2131165357;
        public static final int dp_104 = 2131165358;
        public static final int dp_105 = 2131165359;
        public static final int dp_106 = 2131165360;
        public static final int dp_107 = 2131165361;
        public static final int dp_108 = 2131165362;
        public static final int dp_109 = 2131165363;
        /**
         * dp_11 follows the whole dp_100 to dp_109 run; its value 2131165364 is one more than dp_109
         * at 2131165363, and the same pattern repeats for each later two-digit prefix in this block.
         */
        public static final int dp_11 = 2131165364;
        public static final int dp_110 = 2131165365;
        public static final int dp_111 = 2131165366;
        public static final int dp_112 = 2131165367;
        public static final int dp_113 = 2131165368;
        public static final int dp_114 = 2131165369;
        public static final int dp_115 = 2131165370;
        public static final int dp_116 = 2131165371;
        public static final int dp_117 = 2131165372;
        public static final int dp_118 = 2131165373;
        public static final int dp_119 = 2131165374;
        public static final int dp_12 = 2131165375;
        public static final int dp_120 = 2131165376;
        public static final int dp_121 = 2131165377;
        public static final int dp_122 = 2131165378;
        public static final int dp_123 = 2131165379;
        public static final int dp_124 = 2131165380;
        public static final int dp_125 = 2131165381;
        public static final int dp_126 = 2131165382;
        public static final int dp_127 = 2131165383;
        public static final int dp_128 = 2131165384;
        public static final int dp_129 = 2131165385;
        public static final int dp_13 = 2131165386;
        public static final int dp_130 = 2131165387;
        public static final int dp_131 = 2131165388;
        public static final int dp_132 = 2131165389;
        public static final int dp_133 = 2131165390;
        public static final int dp_134 = 2131165391;
        public static final int dp_135 = 2131165392;
        public static final int dp_136 = 2131165393;
        public static final int dp_137 = 2131165394;
        public static final int dp_138 = 2131165395;
        public static final int dp_139 = 2131165396;
        public static final int dp_14 = 2131165397;
        public static final int dp_140 = 2131165398;
        public static final int dp_141 = 2131165399;
        public static final int dp_142 = 2131165400;
        public static final int dp_143 = 2131165401;
        public static final int dp_144 = 2131165402;
        public static final int dp_145 = 2131165403;
        public static final int dp_146 = 2131165404;
        public static final int dp_147 = 2131165405;
        public static final int dp_148 = 2131165406;
        public static final int dp_149 = 2131165407;
        public static final int dp_15 = 2131165408;
        public static final int dp_150 = 2131165409;
        public static final int dp_151 = 2131165410;
        public static final int dp_152 = 2131165411;
        public static final int dp_153 = 2131165412;
        public static final int dp_154 = 2131165413;
        public static final int dp_155 = 2131165414;
        public static final int dp_156 = 2131165415;
        public static final int dp_157 = 2131165416;
        public static final int dp_158 = 2131165417;
        public static final int dp_159 = 2131165418;
        public static final int dp_16 = 2131165419;
        public static final int dp_160 = 2131165420;
        public static final int dp_161 = 2131165421;
        public static final int dp_162 = 2131165422;
        public static final int dp_163 = 2131165423;
        public static final int dp_164 = 2131165424;
        public static final int dp_165 = 2131165425;
        public static final int dp_166 = 2131165426;
        public static final int dp_167 = 2131165427;
        public static final int dp_168 = 2131165428;
        public static final int dp_169 = 2131165429;
        public static final int dp_17 = 2131165430;
        public static final int dp_170 = 2131165431;
        public static final int dp_171 = 2131165432;
        public static final int dp_172 = 2131165433;
        public static final int dp_173 = 2131165434;
        public static final int dp_174 = 2131165435;
        public static final int dp_175 = 2131165436;
        public static final int dp_176 = 2131165437;
        public static final int dp_177 = 2131165438;
        public static final int dp_178 = 2131165439;
        public static final int dp_179 = 2131165440;
        public static final int dp_18 = 2131165441;
        public static final int dp_180 = 2131165442;
        public static final int dp_181 = 2131165443;
        public static final int dp_182 = 2131165444;
        public static final int dp_183 = 2131165445;
        public static final int dp_184 = 2131165446;
        public static final int dp_185 = 2131165447;
        public static final int dp_186 = 2131165448;
        public static final int dp_187 = 2131165449;
        public static final int dp_188 = 2131165450;
        public static final int dp_189 = 2131165451;
        public static final int dp_19 = 2131165452;
        public static final int dp_190 = 2131165453;
        public static final int dp_191 = 2131165454;
        public static final int dp_192 = 2131165455;
        public static final int dp_193 = 2131165456;
        public static final int dp_194 = 2131165457;
        public static final int dp_195 = 2131165458;
        public static final int dp_196 = 2131165459;
        public static final int dp_197 = 2131165460;
        public static final int dp_198 = 2131165461;
        public static final int dp_199 = 2131165462;
        /**
         * dp_1_5 lands after dp_199 because the underscore (code 95) compares greater than every digit
         * (codes 48 to 57), and before dp_2 because '1' is less than '2'; its value 2131165463 sits
         * between dp_199 at 2131165462 and dp_2 at 2131165464.
         */
        public static final int dp_1_5 = 2131165463;
        public static final int dp_2 = 2131165464;
        public static final int dp_20 = 2131165465;
        public static final int dp_200 = 2131165466;
        public static final int dp_201 = 2131165467;
        public static final int dp_202 = 2131165468;
        public static final int dp_203 = 2131165469;
        public static final int dp_204 = 2131165470;
        public static final int dp_205 = 2131165471;
        public static final int dp_206 = 2131165472;
        public static final int dp_207 = 2131165473;
        public static final int dp_208 = 2131165474;
        public static final int dp_209 = 2131165475;
        public static final int dp_21 = 2131165476;
        public static final int dp_210 = 2131165477;
        public static final int dp_211 = 2131165478;
        public static final int dp_212 = 2131165479;
        public static final int dp_213 = 2131165480;
        public static final int dp_214 = 2131165481;
        public static final int dp_215 = 2131165482;
        public static final int dp_216 = 2131165483;
        public static final int dp_217 = 2131165484;
        public static final int dp_218 = 2131165485;
        public static final int dp_219 = 2131165486;
        public static final int dp_22 = 2131165487;
        public static final int dp_220 = 2131165488;
        public static final int dp_221 = 2131165489;
        public static final int dp_222 = 2131165490;
        public static final int dp_223 = 2131165491;
        public static final int dp_224 = 2131165492;
        public static final int dp_225 = 2131165493;
        public static final int dp_226 = 2131165494;
        public static final int dp_227 = 2131165495;
        public static final int dp_228 = 2131165496;
        public static final int dp_229 = 2131165497;
        public static final int dp_23 = 2131165498;
        public static final int dp_230 = 2131165499;
        public static final int dp_231 = 2131165500;
        public static final int dp_232 = 2131165501;
        public static final int dp_233 = 2131165502;
        public static final int dp_234 = 2131165503;
        public static final int dp_235 = 2131165504;
        public static final int dp_236 = 2131165505;
        public static final int dp_237 = 2131165506;
        public static final int dp_238 = 2131165507;
        public static final int dp_239 = 2131165508;
        public static final int dp_24 = 2131165509;
        public static final int dp_240 = 2131165510;
        public static final int dp_241 = 2131165511;
        public static final int dp_242 = 2131165512;
        public static final int dp_243 = 2131165513;
        public static final int dp_244 = 2131165514;
        public static final int dp_245 = 2131165515;
        public static final int dp_246 = 2131165516;
        public static final int dp_247 = 2131165517;
        public static final int dp_248 = 2131165518;
        public static final int dp_249 = 2131165519;
        public static final int dp_25 = 2131165520;
        public static final int dp_250 = 2131165521;
        public static final int dp_251 = 2131165522;
        public static final int dp_252 = 2131165523;
        public static final int dp_253 = 2131165524;
        public static final int dp_254 = 2131165525;
        public static final int dp_255 = 2131165526;
        public static final int dp_256 = 2131165527;
        public static final int dp_257 = 2131165528;
        public static final int dp_258 = 2131165529;
        public static final int dp_259 = 2131165530;
        public static final int dp_26 = 2131165531;
        public static final int dp_260 = 2131165532;
        public static final int dp_261 = 2131165533;
        public static final int dp_262 = 2131165534;
        public static final int dp_263 = 2131165535;
        public static final int dp_264 = 2131165536;
        public static final int dp_265 = 2131165537;
        public static final int dp_266 = 2131165538;
        public static final int dp_267 = 2131165539;
        public static final int dp_268 = 2131165540;
        public static final int dp_269 = 2131165541;
        public static final int dp_27 = 2131165542;
        public static final int dp_270 = 2131165543;
        public static final int dp_271 = 2131165544;
        public static final int dp_272 = 2131165545;
        public static final int dp_273 = 2131165546;
        public static final int dp_274 = 2131165547;
        public static final int dp_275 = 2131165548;
        public static final int dp_276 = 2131165549;
        public static final int dp_277 = 2131165550;
        public static final int dp_278 = 2131165551;
        public static final int dp_279 = 2131165552;
        public static final int dp_28 = 2131165553;
        public static final int dp_280 = 2131165554;
        public static final int dp_281 = 2131165555;
        public static final int dp_282 = 2131165556;
        public static final int dp_283 = 2131165557;
        public static final int dp_284 = 2131165558;
        public static final int dp_285 = 2131165559;
        public static final int dp_286 = 2131165560;
        public static final int dp_287 = 2131165561;
        public static final int dp_288 = 2131165562;
        public static final int dp_289 = 2131165563;
        public static final int dp_29 = 2131165564;
        public static final int dp_290 = 2131165565;
        public static final int dp_291 = 2131165566;
        public static final int dp_292 = 2131165567;
        public static final int dp_293 = 2131165568;
        public static final int dp_294 = 2131165569;
        public static final int dp_295 = 2131165570;
        public static final int dp_296 = 2131165571;
        public static final int dp_297 = 2131165572;
        public static final int dp_298 = 2131165573;
        public static final int dp_299 = 2131165574;
        /**
         * The same underscore rule places dp_2_5 after dp_299 (2131165574) and before dp_3
         * (2131165576), giving it 2131165575.
         */
        public static final int dp_2_5 = 2131165575;
        public static final int dp_3 = 2131165576;
        public static final int dp_30 = 2131165577;
        public static final int dp_300 = 2131165578;
        public static final int dp_301 = 2131165579;
        public static final int dp_302 = 2131165580;
        public static final int dp_303 = 2131165581;
        public static final int dp_304 = 2131165582;
        public static final int dp_305 = 2131165583;
        public static final int dp_306 = 2131165584;
        public static final int dp_307 = 2131165585;
        public static final int dp_308 = 2131165586;
        public static final int dp_309 = 2131165587;
        public static final int dp_31 = 2131165588;
        public static final int dp_310 = 2131165589;
        public static final int dp_311 = 2131165590;
        public static final int dp_312 = 2131165591;
        public static final int dp_313 = 2131165592;
        public static final int dp_314 = 2131165593;
        public static final int dp_315 = 2131165594;
        public static final int dp_316 = 2131165595;
        public static final int dp_317 = 2131165596;
        public static final int dp_318 = 2131165597;
        public static final int dp_319 = 2131165598;
        public static final int dp_32 = 2131165599;
        public static final int dp_320 = 2131165600;
        public static final int dp_321 = 2131165601;
        public static final int dp_322 = 2131165602;
        public static final int dp_323 = 2131165603;
        public static final int dp_324 = 2131165604;
        public static final int dp_325 = 2131165605;
        public static final int dp_326 = 2131165606;
        public static final int dp_327 = 2131165607;
        public static final int dp_328 = 2131165608;
        public static final int dp_329 = 2131165609;
        public static final int dp_33 = 2131165610;
        public static final int dp_330 = 2131165611;
        public static final int dp_331 = 2131165612;
        public static final int dp_332 = 2131165613;
        public static final int dp_333 = 2131165614;
        public static final int dp_334 = 2131165615;
        public static final int dp_335 = 2131165616;
        public static final int dp_336 = 2131165617;
        public static final int dp_337 = 2131165618;
        public static final int dp_338 = 2131165619;
        public static final int dp_339 = 2131165620;
        public static final int dp_34 = 2131165621;
        public static final int dp_340 = 2131165622;
        public static final int dp_341 = 2131165623;
        public static final int dp_342 = 2131165624;
        public static final int dp_343 = 2131165625;
        public static final int dp_344 = 2131165626;
        public static final int dp_345 = 2131165627;
        public static final int dp_346 = 2131165628;
        public static final int dp_347 = 2131165629;
        public static final int dp_348 = 2131165630;
        public static final int dp_349 = 2131165631;
        public static final int dp_35 = 2131165632;
        public static final int dp_350 = 2131165633;
        public static final int dp_351 = 2131165634;
        public static final int dp_352 = 2131165635;
        public static final int dp_353 = 2131165636;
        public static final int dp_354 = 2131165637;
        public static final int dp_355 = 2131165638;
        public static final int dp_356 = 2131165639;
        public static final int dp_357 = 2131165640;
        public static final int dp_358 = 2131165641;
        public static final int dp_359 = 2131165642;
        public static final int dp_36 = 2131165643;
        public static final int dp_360 = 2131165644;
        /**
         * From here the values stop being consecutive: dp_360 is 2131165644 and dp_365 is 2131165649,
         * five apart, and dp_37 on the next line is five more at 2131165654. Code must therefore never
         * derive one identifier from another by adding an offset.
         */
        public static final int dp_365 = 2131165649;
        public static final int dp_37 = 2131165654;
        public static final int dp_370 = 2131165655;
        public static final int dp_38 = 2131165665;
        public static final int dp_39 = 2131165676;
        /**
         * dp_3_5 (2131165687) again follows dp_39 (2131165676) and precedes dp_4 (2131165688) by
         * underscore ordering, but the eleven-step gap before it shows that neighboring names do not
         * mean neighboring values.
         */
        public static final int dp_3_5 = 2131165687;
        public static final int dp_4 = 2131165688;
        public static final int dp_40 = 2131165689;
        public static final int dp_400 = 2131165690;
        public static final int dp_41 = 2131165700;
        public static final int dp_410 = 2131165701;
        public static final int dp_42 = 2131165711;
        public static final int dp_422 = 2131165714;
        public static final int dp_43 = 2131165722;
        public static final int dp_44 = 2131165733;
        public static final int dp_45 = 2131165744;
        public static final int dp_46 = 2131165755;
        public static final int dp_47 = 2131165766;
        public static final int dp_472 = 2131165769;
        public static final int dp_48 = 2131165777;
        public static final int dp_49 = 2131165788;
        public static final int dp_4_5 = 2131165799;
        /**
         * From dp_5 the values run consecutively again: dp_5, dp_50, dp_500 and dp_51 hold 2131165800
         * through 2131165803 in that order.
         */
        public static final int dp_5 = 2131165800;
        public static final int dp_50 = 2131165801;
        public static final int dp_500 = 2131165802;
        public static final int dp_51 = 2131165803;
        public static final int dp_52 = 2131165804;
        public static final int dp_53 = 2131165805;
        public static final int dp_54 = 2131165806;
        public static final int dp_55 = 2131165807;
        public static final int dp_56 = 2131165808;
        public static final int dp_57 = 2131165809;
        public static final int dp_58 = 2131165810;
        public static final int dp_59 = 2131165811;
        public static final int dp_6 = 2131165812;
        public static final int dp_60 = 2131165813;
        public static final int dp_600 = 2131165814;
        public static final int dp_61 = 2131165815;
        public static final int dp_62 = 2131165816;
        public static final int dp_63 = 2131165817;
        public static final int dp_64 = 2131165818;
        public static final int dp_640 = 2131165819;
        public static final int dp_65 = 2131165820;
        public static final int dp_66 = 2131165821;
        public static final int dp_67 = 2131165822;
        public static final int dp_68 = 2131165823;
        public static final int dp_69 = 2131165824;
        public static final int dp_7 = 2131165825;
        public static final int dp_70 = 2131165826;
        public static final int dp_71 = 2131165827;
        public static final int dp_72 = 2131165828;
        public static final int dp_720 = 2131165829;
        public static final int dp_73 = 2131165830;
        public static final int dp_74 = 2131165831;
        public static final int dp_75 = 2131165832;
        public static final int dp_76 = 2131165833;
        public static final int dp_77 = 2131165834;
        public static final int dp_78 = 2131165835;
        public static final int dp_79 = 2131165836;
        public static final int dp_8 = 2131165837;
        public static final int dp_80 = 2131165838;
        public static final int dp_81 = 2131165839;
        public static final int dp_82 = 2131165840;
        public static final int dp_83 = 2131165841;
        public static final int dp_84 = 2131165842;
        public static final int dp_85 = 2131165843;
        public static final int dp_86 = 2131165844;
        public static final int dp_87 = 2131165845;
        public static final int dp_88 = 2131165846;
        public static final int dp_89 = 2131165847;
        public static final int dp_9 = 2131165848;
        public static final int dp_90 = 2131165849;
        public static final int dp_91 = 2131165850;
        public static final int dp_92 = 2131165851;
        public static final int dp_93 = 2131165852;
        public static final int dp_94 = 2131165853;
        public static final int dp_95 = 2131165854;
        public static final int dp_96 = 2131165855;
        public static final int dp_97 = 2131165856;
        public static final int dp_98 = 2131165857;
        public static final int dp_99 = 2131165858;
        /**
         * The dp_m_ entries come last in the dp_ block because the letter m (code 109) sorts after
         * every digit; dp_m_1 at 2131165859 is one more than dp_99 at 2131165858. They are ordinary
         * keys and resolve the same way as the other entries.
         */
        public static final int dp_m_1 = 2131165859;
        public static final int dp_m_10 = 2131165860;
        public static final int dp_m_12 = 2131165861;
        public static final int dp_m_2 = 2131165862;
        public static final int dp_m_20 = 2131165863;
        public static final int dp_m_30 = 2131165864;
        public static final int dp_m_5 = 2131165865;
        public static final int dp_m_60 = 2131165866;
        public static final int dp_m_8 = 2131165867;
        /**
         * Named layout sizes resume after the dp_ series; headbar_back_padding_left is 2131165880,
         * thirteen above dp_m_8 at 2131165867, another gap that rules out offset arithmetic.
         */
        public static final int headbar_back_padding_left = 2131165880;
        /**
         * headbar_height and title_bar_height (2131165884 and 2131166662) are separate resources, so
         * editing the value behind one leaves the other unchanged.
         */
        public static final int headbar_height = 2131165884;
        public static final int headbar_menu_height = 2131165886;
        /**
         * getDimension already returns pixels, so a TextView must receive the result with
         * TypedValue.COMPLEX_UNIT_PX; the one-argument setTextSize treats its number as sp and would
         * scale it a second time.
         */
        public static final int headbar_title_textsize = 2131165889;
        /**
         * Also the name of R$color.image_info_text (2131099855); this dimen key is 2131165903, so the
         * class qualifier decides which resource is read.
         */
        public static final int image_info_text = 2131165903;
        public static final int item_radius = 2131165904;
        /**
         * media_grid_size and media_grid_spacing are fixed dimensions, distinct from the theme
         * attribute R$attr.albumGridSpacing (2130968622); a view that reads the attribute gets
         * whatever the theme supplies, not necessarily the value stored under media_grid_spacing.
         */
        public static final int media_grid_size = 2131166336;
        public static final int media_grid_spacing = 2131166337;
        public static final int pop_window_image_size = 2131166561;
        public static final int pop_window_text_size = 2131166562;
        /**
         * pop_window_text_size_smaller is its own resource (2131166563), not a value derived from
         * pop_window_text_size at 2131166562; any size relation between them exists only in the
         * resource definitions.
         */
        public static final int pop_window_text_size_smaller = 2131166563;
        /**
         * The sp_ block uses the same character ordering as the dp_ block, so sp_10 through sp_48 come
         * first and the single-digit names sp_6 to sp_9 come last; sp_10 is 2131166577 and sp_11 is
         * 2131166578.
         */
        public static final int sp_10 = 2131166577;
        public static final int sp_11 = 2131166578;
        public static final int sp_12 = 2131166579;
        public static final int sp_13 = 2131166580;
        public static final int sp_14 = 2131166581;
        public static final int sp_15 = 2131166582;
        public static final int sp_16 = 2131166583;
        public static final int sp_17 = 2131166584;
        public static final int sp_18 = 2131166585;
        public static final int sp_19 = 2131166586;
        public static final int sp_20 = 2131166587;
        public static final int sp_21 = 2131166588;
        public static final int sp_22 = 2131166589;
        public static final int sp_23 = 2131166590;
        public static final int sp_24 = 2131166591;
        public static final int sp_25 = 2131166592;
        /**
         * The identifiers are not contiguous here either: sp_25 is 2131166592 and sp_28 is 2131166595,
         * so no size can be reached by stepping from a neighbor's value.
         */
        public static final int sp_28 = 2131166595;
        public static final int sp_30 = 2131166597;
        public static final int sp_32 = 2131166599;
        public static final int sp_34 = 2131166601;
        public static final int sp_36 = 2131166603;
        public static final int sp_38 = 2131166605;
        public static final int sp_40 = 2131166607;
        public static final int sp_42 = 2131166609;
        public static final int sp_48 = 2131166615;
        /**
         * sp_6 lands after sp_48 because '6' compares greater than '4'; its value 2131166627 is twelve
         * above sp_48 at 2131166615, while sp_8 and sp_9 (2131166649 and 2131166650) are adjacent.
         */
        public static final int sp_6 = 2131166627;
        public static final int sp_7 = 2131166638;
        public static final int sp_8 = 2131166649;
        public static final int sp_9 = 2131166650;
        public static final int tempmea_sub_padding = 2131166660;
        /**
         * A plain dimension key, separate from the theme attribute R$attr.titleBarHeight (2130970206);
         * code that wants the themed height must resolve the attribute, while this constant always
         * reads from the resource tables for the current configuration.
         */
        public static final int title_bar_height = 2131166662;

        private dimen() {
        }
    }

    /*
     * Maps drawable resource names to int identifiers that callers pass to ImageView.setImageResource,
     * View.setBackgroundResource or ContextCompat.getDrawable to obtain a Drawable. Each field is only
     * a key; the image, shape or layered resource it names is resolved at runtime against the current
     * configuration.
     */
    public static final class drawable {
        public static final int album_arow_right = 2131230849;
        public static final int album_date_day = 2131230850;
        public static final int album_date_month = 2131230851;
        public static final int base_loading = 2131230856;
        public static final int base_loading_bg = 2131230857;
        public static final int bg_edit_shape = 2131230859;
        public static final int bg_report_shape = 2131230860;
        public static final int ic_arrow_drop_down_white_24dp = 2131230959;
        public static final int ic_check_white_18dp = 2131230971;
        /**
         * ic_empty and ic_empty_dracula have adjacent values (2131230988, 2131230989) but are
         * independent resources; choosing between them is up to calling code, not this class.
         */
        public static final int ic_empty = 2131230988;
        public static final int ic_empty_dracula = 2131230989;
        public static final int ic_gif = 2131230997;
        public static final int ic_photo_camera_white_24dp = 2131231033;
        public static final int ic_play_circle_outline_white_48dp = 2131231034;
        public static final int ic_preview_radio_off = 2131231037;
        public static final int ic_preview_radio_on = 2131231038;
        public static final int icon_back = 2131231062;
        public static final int icon_close = 2131231063;
        /**
         * Same name as R$mipmap.icon_pic_delete but a different identifier (2131231064 here,
         * 2131624106 there), so the two may point at different images; the imported class, not the
         * name, selects which one loads.
         */
        public static final int icon_pic_delete = 2131231064;
        public static final int icon_pic_edit = 2131231065;
        public static final int icon_pic_info = 2131231066;
        public static final int icon_pic_report = 2131231067;
        public static final int icon_pic_select = 2131231068;
        public static final int icon_pic_share = 2131231069;
        public static final int icon_select_all = 2131231070;
        public static final int icon_tick = 2131231071;
        public static final int icon_unselect_all = 2131231072;
        public static final int icon_video = 2131231073;
        public static final int image_delete = 2131231074;
        public static final int image_info = 2131231075;
        public static final int image_rgb = 2131231076;
        public static final int layer_select_all = 2131231078;
        public static final int layer_unselect_all = 2131231079;
        public static final int pop_select_radius = 2131231155;
        public static final int pop_show_detail_info_bg = 2131231156;
        /**
         * radio_button_select, radio_button_selector and radio_button_unselect are separate keys with
         * values 2131231160 to 2131231162; swapping one for another changes which resource is drawn,
         * since no field derives from another.
         */
        public static final int radio_button_select = 2131231160;
        public static final int radio_button_selector = 2131231161;
        public static final int radio_button_unselect = 2131231162;
        public static final int scroll_bar_bg = 2131231167;
        public static final int selector_focus_bg = 2131231182;
        public static final int selector_pop_check = 2131231197;
        public static final int selector_preview_menu_focus_bg = 2131231199;
        public static final int selector_select_all = 2131231202;
        public static final int shape_allfile_bg = 2131231213;
        public static final int shape_allfile_bg_selected = 2131231214;
        public static final int shape_forward_bg = 2131231224;
        public static final int shape_menu_round_bg = 2131231229;
        public static final int shape_pdf_white = 2131231236;
        public static final int shape_pic_bg = 2131231238;
        public static final int shape_pic_bg_selected = 2131231239;
        public static final int shape_select_white = 2131231251;
        public static final int shape_temp_menu_bg = 2131231253;
        public static final int shape_trans_rect = 2131231255;
        public static final int shape_video_bg = 2131231258;
        public static final int shape_video_bg_selected = 2131231259;
        /**
         * Also duplicated by name in R$mipmap, with 2131231275 here and 2131624170 there;
         * top_bar_selected_bg pairs up the same way.
         */
        public static final int top_bar_bg = 2131231275;
        public static final int top_bar_selected_bg = 2131231276;
        public static final int transparent_dot = 2131231278;

        private drawable() {
        }
    }

    /*
     * Maps view and layout-element names to int identifiers, the keys used by findViewById, by
     * View.getId comparisons in click handlers and by layout rules that place one view relative to
     * another. An identifier says nothing about which layout holds the view; findViewById returns null
     * when the searched hierarchy has no view with that id. The class is a stateless static holder.
     */
    public static final class id {
        /**
         * Because these are constant expressions, a click handler in this module can switch on
         * View.getId with these fields as case labels.
         */
        public static final int album_cover = 2131296335;
        public static final int album_media_count = 2131296336;
        public static final int album_name = 2131296337;
        public static final int bottom_bar = 2131296379;
        public static final int cb_select = 2131296417;
        public static final int cd_finish = 2131296418;
        public static final int check_view = 2131296428;
        public static final int container = 2131296494;
        public static final int deleteAll = 2131296519;
        public static final int divide = 2131296546;
        public static final int empty_view = 2131296583;
        public static final int empty_view_content = 2131296584;
        public static final int fl_info = 2131296657;
        public static final int gif = 2131296670;
        public static final int guideline = 2131296678;
        public static final int guideline2 = 2131296679;
        public static final int icTempMenu = 2131296696;
        public static final int image_view = 2131296706;
        public static final int imgForward = 2131296715;
        public static final int imgMonth = 2131296719;
        public static final int imgTempDelete = 2131296732;
        public static final int imgTempInfo = 2131296734;
        public static final int imgTempRgb = 2131296736;
        public static final int include_info = 2131296741;
        public static final int iv_back = 2131296813;
        public static final int iv_edit = 2131296822;
        public static final int iv_image = 2131296828;
        public static final int iv_right = 2131296836;
        public static final int iv_video = 2131296842;
        public static final int llChoicePicAndVideo = 2131296866;
        public static final int llDetail = 2131296870;
        public static final int llForwardBasePreview = 2131296873;
        public static final int media_thumbnail = 2131296968;
        public static final int pager = 2131297062;
        public static final int pdf_view = 2131297072;
        public static final int pre_bottom_bar = 2131297082;
        public static final int pre_top_bar = 2131297083;
        /**
         * rb_select_all to rb_select_video hold consecutive values 2131297118 to 2131297122, but a
         * radio-group listener must compare against each constant rather than subtract the first,
         * since nothing here ties the run together.
         */
        public static final int rb_select_all = 2131297118;
        public static final int rb_select_gif = 2131297119;
        public static final int rb_select_pdf = 2131297120;
        public static final int rb_select_pic = 2131297121;
        public static final int rb_select_video = 2131297122;
        public static final int rce_container = 2131297123;
        public static final int rce_details_label = 2131297124;
        public static final int recyclerview = 2131297128;
        public static final int rg_select = 2131297139;
        public static final int rltopBar = 2131297168;
        public static final int rv_albums = 2131297192;
        public static final int title_bar = 2131297387;
        /**
         * topBar, top_bar and title_bar are three different ids (2131297394, 2131297396 and
         * 2131297387); a lookup using the wrong spelling compiles and then returns whatever view, if
         * any, carries that other id.
         */
        public static final int topBar = 2131297394;
        public static final int top_bar = 2131297396;
        public static final int tvAllFile = 2131297409;
        public static final int tvAllPic = 2131297410;
        public static final int tvAllVideo = 2131297411;
        public static final int tvDateDay = 2131297440;
        public static final int tvDateMonth = 2131297441;
        public static final int tvInfo = 2131297453;
        public static final int tvSelectAll = 2131297492;
        public static final int tv_cancel = 2131297526;
        public static final int tv_content = 2131297530;
        public static final int tv_delete = 2131297539;
        public static final int tv_detail = 2131297540;
        public static final int tv_edit = 2131297544;
        public static final int tv_more_info = 2131297570;
        public static final int tv_name = 2131297571;
        public static final int tv_num = 2131297576;
        public static final int tv_ok = 2131297578;
        public static final int tv_path = 2131297583;
        public static final int tv_pdf = 2131297584;
        public static final int tv_photo_date = 2131297585;
        /**
         * Not the same resource as R$mipmap.tv_report (2131624172): this one (2131297593) tags a view
         * and the other names an image, so passing one where the other is expected finds the wrong
         * resource or none.
         */
        public static final int tv_report = 2131297593;
        public static final int tv_right = 2131297595;
        public static final int tv_share = 2131297600;
        public static final int tv_size = 2131297601;
        public static final int tv_title = 2131297610;
        public static final int video_duration = 2131297633;
        public static final int video_view = 2131297634;

        private id() {
        }
    }

    /*
     * Maps layout resource names to int identifiers that Activity.setContentView or
     * LayoutInflater.inflate use to build the view tree each layout describes. The ids of views inside
     * those trees are separate keys in R$id.
     */
    public static final class layout {
        public static final int activity_album = 2131492910;
        public static final int activity_base_preview = 2131492911;
        public static final int activity_pdf_preview = 2131492935;
        public static final int activity_simple_album = 2131492941;
        public static final int base_loading_dialog = 2131492952;
        public static final int exo_playback_control_view = 2131492978;
        public static final int fragment_media_selection = 2131492988;
        public static final int fragment_preview_item = 2131492990;
        public static final int include_bottom_bar = 2131493009;
        public static final int include_bottom_bar_album_activity = 2131493010;
        public static final int include_bottom_bar_basepreview = 2131493011;
        /**
         * include_bottom_bar_basepreview and include_bottom_bar_basepreview_p are separate layouts
         * with adjacent values 2131493011 and 2131493012; inflating one never picks up edits made to
         * the other.
         */
        public static final int include_bottom_bar_basepreview_p = 2131493012;
        public static final int include_temp_menu = 2131493013;
        public static final int include_title_bar = 2131493014;
        public static final int include_title_bar_base_preview_p = 2131493015;
        public static final int include_title_bar_p = 2131493016;
        public static final int layout_delete = 2131493034;
        public static final int layout_edit_label = 2131493037;
        public static final int media_grid_content = 2131493075;
        public static final int media_grid_item = 2131493076;
        public static final int photo_date_item = 2131493125;
        public static final int pop_albums = 2131493126;
        public static final int pop_albums_item = 2131493127;
        public static final int pop_select = 2131493129;
        public static final int pop_show_detail_info = 2131493130;
        public static final int simple_fragment_media_selection = 2131493134;
        public static final int simple_photo_date_day_item = 2131493135;
        public static final int simple_photo_date_month_item = 2131493136;

        private layout() {
        }
    }

    /*
     * Maps mipmap image names to int identifiers resolved like drawables, through setImageResource or
     * ContextCompat.getDrawable. Several names, such as icon_pic_delete and top_bar_bg, also appear in
     * R$drawable with different values, so the class qualifier chooses the image.
     */
    public static final class mipmap {
        public static final int homepage_bg = 2131623979;
        public static final int ic_fast_forward = 2131623990;
        public static final int ic_forward = 2131623994;
        public static final int ic_forward_large = 2131623995;
        public static final int ic_pause = 2131624024;
        public static final int ic_play = 2131624025;
        public static final int ic_rewind = 2131624038;
        public static final int icon_detail = 2131624065;
        public static final int icon_edit = 2131624068;
        public static final int icon_pic_delete = 2131624106;
        public static final int icon_pic_edit = 2131624107;
        public static final int icon_pic_share = 2131624108;
        public static final int icon_return = 2131624115;
        public static final int top_bar_bg = 2131624170;
        public static final int top_bar_selected_bg = 2131624171;
        public static final int tv_report = 2131624172;

        private mipmap() {
        }
    }

    /*
     * Maps string resource names to int identifiers that Context.getString, Resources.getString or
     * TextView.setText(int) turn into text for the current locale. The constant is never the text
     * itself, so concatenating or logging the field prints a number such as 2131820608; placeholders
     * inside a string are filled only when the caller passes arguments to getString(int, Object...).
     * The class holds no state and needs no call order.
     */
    public static final class string {
        public static final int album_name_all = 2131820608;
        public static final int all = 2131820610;
        public static final int all_pdf = 2131820611;
        public static final int all_pic = 2131820612;
        public static final int all_video = 2131820613;
        /**
         * button_apply and button_apply_default are independent entries (2131820670 and 2131820671);
         * nothing here falls back from one to the other, so each call site picks one explicitly.
         */
        public static final int button_apply = 2131820670;
        public static final int button_apply_default = 2131820671;
        public static final int button_back = 2131820672;
        public static final int button_delete = 2131820673;
        public static final int button_delete_all_default = 2131820674;
        public static final int button_delete_default = 2131820675;
        public static final int button_edit_default = 2131820676;
        public static final int button_negative = 2131820679;
        public static final int button_ok = 2131820680;
        public static final int button_original = 2131820681;
        public static final int button_positive = 2131820682;
        public static final int button_preview = 2131820683;
        public static final int button_report = 2131820684;
        public static final int button_share = 2131820685;
        public static final int button_share_default = 2131820686;
        public static final int button_sure = 2131820687;
        public static final int button_sure_default = 2131820688;
        public static final int cancel = 2131820703;
        public static final int change_filename_success = 2131820704;
        public static final int debugVersionInfo = 2131820782;
        public static final int deleting = 2131820790;
        public static final int detail = 2131820792;
        public static final int edit = 2131820809;
        public static final int edit_name = 2131820810;
        public static final int empty_text = 2131820814;
        public static final int error_file_type = 2131820822;
        public static final int error_no_video_activity = 2131820825;
        /**
         * error_over_count and error_over_count_default are separate strings; if either holds format
         * placeholders, getString without arguments returns the raw pattern, and too few arguments for
         * its placeholders makes the formatter throw.
         */
        public static final int error_over_count = 2131820826;
        public static final int error_over_count_default = 2131820827;
        public static final int error_over_original_count = 2131820828;
        public static final int error_over_original_size = 2131820829;
        public static final int error_over_quality = 2131820830;
        public static final int error_under_quality = 2131820831;
        public static final int file_error = 2131820885;
        public static final int filename_same = 2131820895;
        public static final int finish = 2131820897;
        public static final int hint = 2131820994;
        public static final int hint_delete = 2131820995;
        public static final int hint_delete_all = 2131820996;
        public static final int hint_file_name = 2131820997;
        public static final int hint_save = 2131820998;
        public static final int image_details = 2131821014;
        public static final int image_info_album = 2131821017;
        public static final int image_rgb_album = 2131821019;
        public static final int open_detail_fail = 2131821226;
        public static final int pdf = 2131821247;
        public static final int photo_album = 2131821255;
        public static final int photo_desc_not_recognize = 2131821256;
        public static final int picture = 2131821267;
        /**
         * The report_ entries run from 2131821324 to 2131821358 in name order; report_img_emissivity
         * and report_img_emissivity_space, like the palette pair below, are distinct strings, so
         * editing the text of one does not update its companion.
         */
        public static final int report_analysis = 2131821324;
        public static final int report_avg = 2131821325;
        public static final int report_body_temperature = 2131821326;
        public static final int report_center = 2131821327;
        public static final int report_circle = 2131821328;
        public static final int report_conclusion = 2131821329;
        public static final int report_contact = 2131821330;
        public static final int report_global_temperature = 2131821332;
        public static final int report_highest = 2131821333;
        public static final int report_img_distance = 2131821334;
        public static final int report_img_emissivity = 2131821335;
        public static final int report_img_emissivity_space = 2131821336;
        public static final int report_img_location = 2131821337;
        public static final int report_img_palette = 2131821338;
        public static final int report_img_palette_space = 2131821339;
        public static final int report_img_temp = 2131821340;
        public static final int report_in_progress = 2131821341;
        public static final int report_line = 2131821343;
        public static final int report_lowest = 2131821344;
        public static final int report_max = 2131821345;
        public static final int report_min = 2131821346;
        public static final int report_photo = 2131821348;
        public static final int report_photo_date = 2131821349;
        public static final int report_photographer = 2131821350;
        public static final int report_point = 2131821352;
        public static final int report_rect = 2131821354;
        public static final int report_report_date = 2131821355;
        public static final int report_reporter = 2131821356;
        public static final int report_temp = 2131821357;
        public static final int report_temp_data = 2131821358;
        /**
         * select, select_all and select_picture are consecutive keys 2131821395 to 2131821397;
         * R$id.rb_select_all and R$drawable.icon_select_all name other resources entirely, so similar
         * names across classes never share values.
         */
        public static final int select = 2131821395;
        public static final int select_all = 2131821396;
        public static final int select_picture = 2131821397;
        public static final int temp_mode_cannot_edit = 2131821459;
        public static final int type_gif = 2131821487;
        public static final int video = 2131821517;
        /**
         * video_info_album and image_info_album (2131821519 and 2131821017) are separate keys, so a
         * caller that shows either title must choose the key itself.
         */
        public static final int video_info_album = 2131821519;

        private string() {
        }
    }

    /*
     * Maps style and theme names to int identifiers passed to calls such as Context.setTheme, a Dialog
     * constructor or Window.setWindowAnimations, which apply the attribute values the style defines. A
     * theme has to be set before the views that read it are inflated, or those views keep the earlier
     * values.
     */
    public static final class style {
        public static final int ActionSheetDialogStyle = 2131886080;
        public static final int CustomFastForward = 2131886378;
        public static final int CustomPause = 2131886379;
        public static final int CustomPlay = 2131886380;
        public static final int CustomRadioBtn = 2131886382;
        public static final int CustomRadioBtnStyle = 2131886383;
        public static final int CustomRewind = 2131886384;
        public static final int MarqueeTextViewStyle = 2131886396;
        public static final int Popup_Infi = 2131886432;
        public static final int Theme_Infiray = 2131886671;
        public static final int Toolbar_Infi = 2131886863;
        /**
         * Separate from ActionSheetDialogStyle (2131886080); this key is 2131887243, so one cannot
         * stand in for the other.
         */
        public static final int actionsheetdialoganimation = 2131887243;
        public static final int edit_text_style = 2131887248;
        public static final int et_input_style = 2131887249;
        public static final int focusBgAttr = 2131887250;
        public static final int focusPreViewMenuBgAttr = 2131887251;
        public static final int rb_style = 2131887253;
        public static final int style_detail_info = 2131887254;
        public static final int tv_style = 2131887255;

        private style() {
        }
    }

    private R() {
    }
}
