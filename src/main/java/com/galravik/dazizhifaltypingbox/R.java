package com.galravik.dazizhifaltypingbox;

public final class R {

  private R() {}

  public static final class color {

    public static int black = 0x7f050028;

    public static int brand_accent = 0x7f050029;

    public static int brand_primary = 0x7f05002a;

    public static int brand_primary_dark = 0x7f05002b;

    public static int brand_primary_soft = 0x7f05002c;

    public static int brand_tint_surface = 0x7f05002d;

    public static int btn_disabled = 0x7f050034;

    public static int btn_outline_bg = 0x7f050035;

    public static int btn_outline_stroke = 0x7f050036;

    public static int card_background = 0x7f05003b;

    public static int card_border = 0x7f05003c;

    public static int card_border_accent = 0x7f05003d;

    public static int card_surface_elevated = 0x7f05003e;

    public static int card_surface_translucent = 0x7f05003f;

    public static int color_bg_page = 0x7f050044;

    public static int color_text_correct = 0x7f050045;

    public static int color_text_untyped = 0x7f050046;

    public static int color_text_wrong = 0x7f050047;

    public static int danger_soft_bg = 0x7f050048;

    public static int danger_text = 0x7f050049;

    public static int divider = 0x7f050074;

    public static int error = 0x7f050076;

    public static int finger_index_left = 0x7f050079;

    public static int finger_index_right = 0x7f05007a;

    public static int finger_middle_left = 0x7f05007b;

    public static int finger_middle_right = 0x7f05007c;

    public static int finger_pinky_left = 0x7f05007d;

    public static int finger_pinky_right = 0x7f05007e;

    public static int finger_ring_left = 0x7f05007f;

    public static int finger_ring_right = 0x7f050080;

    public static int finger_thumb = 0x7f050081;

    public static int hairline_divider = 0x7f050084;

    public static int hero_overlay_end = 0x7f050085;

    public static int hero_overlay_start = 0x7f050086;

    public static int hero_subtitle_text = 0x7f050087;

    public static int ic_launcher_background = 0x7f0500ea;

    public static int icon_tint_blue = 0x7f0500eb;

    public static int icon_tint_coral = 0x7f0500ec;

    public static int icon_tint_violet = 0x7f0500ed;

    public static int key_idle_bg = 0x7f050104;

    public static int key_idle_border = 0x7f050105;

    public static int link_blue = 0x7f05012d;

    public static int nav_bar_bg = 0x7f0503af;

    public static int nav_bar_brand_line = 0x7f0503b0;

    public static int page_background = 0x7f0503b4;

    public static int practice_room_end = 0x7f0503b5;

    public static int practice_room_mid = 0x7f0503b6;

    public static int practice_room_start = 0x7f0503b7;

    public static int privacy_text_body = 0x7f0503c0;

    public static int purple_200 = 0x7f0503c1;

    public static int purple_500 = 0x7f0503c2;

    public static int purple_700 = 0x7f0503c3;

    public static int splash_background = 0x7f0503ca;

    public static int splash_chip_text = 0x7f0503cb;

    public static int splash_loading_text = 0x7f0503cc;

    public static int splash_refuse_text = 0x7f0503cd;

    public static int splash_scrim_end = 0x7f0503ce;

    public static int splash_scrim_mid = 0x7f0503cf;

    public static int splash_scrim_start = 0x7f0503d0;

    public static int splash_shadow = 0x7f0503d1;

    public static int splash_skip_text = 0x7f0503d2;

    public static int splash_tagline_text = 0x7f0503d3;

    public static int splash_title = 0x7f0503d4;

    public static int success_soft_bg = 0x7f0503d5;

    public static int success_text = 0x7f0503d6;

    public static int tab_img_veil = 0x7f0503dd;

    public static int tab_nav_background = 0x7f0503de;

    public static int tab_selected = 0x7f0503df;

    public static int tab_unselected = 0x7f0503e0;

    public static int teal_200 = 0x7f0503e1;

    public static int teal_700 = 0x7f0503e2;

    public static int text_dark = 0x7f0503e3;

    public static int text_gray = 0x7f0503e4;

    public static int text_muted = 0x7f0503e5;

    public static int text_primary = 0x7f0503e6;

    public static int text_secondary = 0x7f0503e7;

    public static int theme_grad_end = 0x7f0503e8;

    public static int theme_grad_mid = 0x7f0503e9;

    public static int theme_grad_start = 0x7f0503ea;

    public static int toolbar_grad_end = 0x7f0503eb;

    public static int toolbar_grad_start = 0x7f0503ec;

    public static int warn_surface = 0x7f0503ef;

    public static int warn_text = 0x7f0503f0;

    public static int white = 0x7f0503f1;

    private color() {}
  }

  public static final class dimen {

    public static int bottom_nav_height = 0x7f060055;

    public static int home_section_gap = 0x7f060120;

    public static int login_btn_radius = 0x7f060212;

    public static int onboard_dot_gap = 0x7f06049c;

    public static int onboard_dot_size = 0x7f06049d;

    public static int tab_icon_size = 0x7f0604a2;

    private dimen() {}
  }

  public static final class drawable {

    public static int bg_bottom_nav_surface = 0x7f0700de;

    public static int bg_btn_outline = 0x7f0700df;

    public static int bg_card = 0x7f0700e0;

    public static int bg_challenge_card = 0x7f0700e1;

    public static int bg_chip_selected = 0x7f0700e2;

    public static int bg_chip_unselected = 0x7f0700e3;

    public static int bg_choose_chapter_badge = 0x7f0700e4;

    public static int bg_choose_header_card = 0x7f0700e5;

    public static int bg_choose_item = 0x7f0700e6;

    public static int bg_choose_level_chapter = 0x7f0700e7;

    public static int bg_choose_level_ring = 0x7f0700e8;

    public static int bg_go_challenge_btn = 0x7f0700e9;

    public static int bg_hero_banner = 0x7f0700ea;

    public static int bg_hero_overlay = 0x7f0700eb;

    public static int bg_icon_blue = 0x7f0700ec;

    public static int bg_icon_orange = 0x7f0700ed;

    public static int bg_icon_pink = 0x7f0700ee;

    public static int bg_icon_tint_blue = 0x7f0700ef;

    public static int bg_icon_tint_coral = 0x7f0700f0;

    public static int bg_icon_tint_violet = 0x7f0700f1;

    public static int bg_input_area = 0x7f0700f2;

    public static int bg_login_button = 0x7f0700f3;

    public static int bg_mine_banner = 0x7f0700f4;

    public static int bg_onboard_dot = 0x7f0700f5;

    public static int bg_page_decor = 0x7f0700f6;

    public static int bg_page_theme = 0x7f0700f7;

    public static int bg_practice_room = 0x7f0700f8;

    public static int bg_privacy_dialog_shell = 0x7f0700f9;

    public static int bg_privacy_text_panel = 0x7f0700fa;

    public static int bg_progress_panel = 0x7f0700fb;

    public static int bg_record_card = 0x7f0700fc;

    public static int bg_result_dialog = 0x7f0700fd;

    public static int bg_return_home_btn = 0x7f0700fe;

    public static int bg_splash_chip = 0x7f0700ff;

    public static int bg_splash_craft_badge = 0x7f070100;

    public static int bg_splash_cream_card = 0x7f070101;

    public static int bg_splash_gradient = 0x7f070102;

    public static int bg_splash_logo_card = 0x7f070103;

    public static int bg_splash_orange_gradient = 0x7f070104;

    public static int bg_splash_quote = 0x7f070105;

    public static int bg_splash_scene = 0x7f070106;

    public static int bg_splash_skip = 0x7f070107;

    public static int bg_stat_item = 0x7f070108;

    public static int bg_sync_badge = 0x7f070109;

    public static int bg_tab_home = 0x7f07010a;

    public static int bg_tab_home_img = 0x7f07010b;

    public static int bg_tab_mine = 0x7f07010c;

    public static int bg_tab_mine_img = 0x7f07010d;

    public static int bg_tab_practice = 0x7f07010e;

    public static int bg_tab_practice_img = 0x7f07010f;

    public static int bg_tab_profile = 0x7f070110;

    public static int bg_toolbar_typing = 0x7f070111;

    public static int bg_tz_control_bar = 0x7f070112;

    public static int bg_tz_control_end = 0x7f070113;

    public static int bg_tz_control_main = 0x7f070114;

    public static int bg_tz_control_reset = 0x7f070115;

    public static int btn_privacy_agree_bg = 0x7f07011a;

    public static int btn_privacy_refuse_bg = 0x7f07011b;

    public static int chart_progress_bar = 0x7f070120;

    public static int ic_arrow_back = 0x7f070166;

    public static int ic_arrow_back_dark = 0x7f070168;

    public static int ic_cat_music = 0x7f070171;

    public static int ic_cat_news = 0x7f070172;

    public static int ic_cat_speech = 0x7f070173;

    public static int ic_launcher_background = 0x7f07019a;

    public static int ic_launcher_foreground = 0x7f07019b;

    public static int ic_play_preview = 0x7f07022a;

    public static int ic_play_preview_light = 0x7f07022b;

    public static int ic_special_listen = 0x7f07022d;

    public static int ic_special_pinyin = 0x7f07022e;

    public static int ic_special_poetry = 0x7f07022f;

    public static int ic_tab_category = 0x7f070231;

    public static int ic_tab_center = 0x7f070232;

    public static int ic_tab_discover = 0x7f070233;

    public static int ic_tab_home = 0x7f070234;

    public static int ic_tab_mine = 0x7f070235;

    public static int ic_tz_end = 0x7f070236;

    public static int ic_tz_pause = 0x7f070237;

    public static int ic_tz_reset = 0x7f070238;

    public static int ic_tz_start = 0x7f070239;

    public static int icon_arrow_right_white = 0x7f070243;

    public static int img_hero_home = 0x7f07024b;

    public static int img_hero_library = 0x7f07024c;

    public static int img_hero_practice = 0x7f07024d;

    public static int img_home_hero = 0x7f07024e;

    public static int img_onboard_keys = 0x7f07024f;

    public static int img_onboard_quiz = 0x7f070250;

    public static int img_onboard_review = 0x7f070251;

    public static int img_splash_hero = 0x7f070252;

    public static int privacy_dialog_card = 0x7f0703fd;

    public static int splash_progress = 0x7f070415;

    public static int splash_progress_fill = 0x7f070416;

    private drawable() {}
  }

  public static final class id {

    public static int actionBar = 0x7f080032;

    public static int bottom_nav_bar = 0x7f080074;

    public static int bottom_nav_row = 0x7f080075;

    public static int btnAccuracyDrill = 0x7f08007a;

    public static int btnBack = 0x7f08007b;

    public static int btnBar = 0x7f08007c;

    public static int btnBeginner = 0x7f08007d;

    public static int btnCancel = 0x7f08007e;

    public static int btnDayCheck = 0x7f08007f;

    public static int btnDayGo = 0x7f080080;

    public static int btnEnd = 0x7f080081;

    public static int btnEvaluateCalib = 0x7f080082;

    public static int btnGenerateSyncPlan = 0x7f080083;

    public static int btnOpenCalendarFromWorkbench = 0x7f080084;

    public static int btnOpenFingerPlan = 0x7f080085;

    public static int btnOpenSegmentHub = 0x7f080086;

    public static int btnPreviewAudio = 0x7f080087;

    public static int btnProfessional = 0x7f080088;

    public static int btnQualified = 0x7f080089;

    public static int btnQuickCheckIn = 0x7f08008a;

    public static int btnRandomLesson = 0x7f08008b;

    public static int btnReset = 0x7f08008c;

    public static int btnResetCalib = 0x7f08008d;

    public static int btnReturnHome = 0x7f08008e;

    public static int btnSegStart = 0x7f08008f;

    public static int btnSkilled = 0x7f080090;

    public static int btnStart = 0x7f080091;

    public static int btnStartOnCard = 0x7f080092;

    public static int btnStartPause = 0x7f080093;

    public static int btnStartTodayPlan = 0x7f080094;

    public static int btnSubmit = 0x7f080095;

    public static int btnSwitchSample = 0x7f080096;

    public static int btnTimedDrill = 0x7f080097;

    public static int btnToggleKeyGuide = 0x7f080098;

    public static int btnViewCalendar = 0x7f080099;

    public static int btnWpmMinus = 0x7f08009a;

    public static int btnWpmPlus = 0x7f08009b;

    public static int btn_agree = 0x7f08009d;

    public static int btn_disagree = 0x7f08009e;

    public static int btn_login = 0x7f08009f;

    public static int btn_send_code = 0x7f0800a2;

    public static int calendarGrid = 0x7f0800a7;

    public static int calendarScroll = 0x7f0800a8;

    public static int calibKeyboard = 0x7f0800a9;

    public static int categoryMusic = 0x7f0800ae;

    public static int categoryNews = 0x7f0800af;

    public static int categorySpeech = 0x7f0800b0;

    public static int cb_agree = 0x7f0800b1;

    public static int cb_privacy = 0x7f0800b2;

    public static int detailHeaderBg = 0x7f0800f5;

    public static int dot_container = 0x7f080102;

    public static int etCalibInput = 0x7f080121;

    public static int etContent = 0x7f080122;

    public static int etInput = 0x7f080123;

    public static int etLibrarySearch = 0x7f080124;

    public static int etPhone = 0x7f080125;

    public static int et_code = 0x7f080126;

    public static int et_phone = 0x7f080127;

    public static int fingerBalanceBarView = 0x7f08013b;

    public static int fragment_container = 0x7f080145;

    public static int header = 0x7f080156;

    public static int header_divider = 0x7f080157;

    public static int hostFragmentContainer = 0x7f0801b6;

    public static int iconWrap = 0x7f0801b8;

    public static int ivBillContent = 0x7f0801ce;

    public static int ivCatIcon = 0x7f0801cf;

    public static int ivCategory = 0x7f0801d0;

    public static int ivHeader = 0x7f0801d1;

    public static int ivHeroPractice = 0x7f0801d2;

    public static int ivIcon = 0x7f0801d3;

    public static int ivLogo = 0x7f0801d4;

    public static int ivSegIcon = 0x7f0801d5;

    public static int ivThumb = 0x7f0801d6;

    public static int iv_back = 0x7f0801d8;

    public static int iv_illustration = 0x7f0801d9;

    public static int iv_logo = 0x7f0801da;

    public static int iv_privacy_card_bg = 0x7f0801db;

    public static int iv_splash_bg = 0x7f0801dc;

    public static int keyGuideCard = 0x7f080243;

    public static int lessonList = 0x7f080509;

    public static int libraryHero = 0x7f08050a;

    public static int lineContainer = 0x7f08050d;

    public static int listenScroll = 0x7f080511;

    public static int nameTv = 0x7f08058d;

    public static int numberTv = 0x7f0805a2;

    public static int onboarding_root = 0x7f0805a9;

    public static int pager_onboarding = 0x7f0805bc;

    public static int planScroll = 0x7f0805c8;

    public static int practiceFragmentContainer = 0x7f0805cc;

    public static int practiceKeyGuideView = 0x7f0805cd;

    public static int progress_bar = 0x7f0805d0;

    public static int recommendList = 0x7f0805d5;

    public static int recycler = 0x7f0805d7;

    public static int recyclerView = 0x7f0805d8;

    public static int root = 0x7f0805e3;

    public static int rowAbout = 0x7f0805ea;

    public static int rowAdComplain = 0x7f0805eb;

    public static int rowBill = 0x7f0805ec;

    public static int rowCache = 0x7f0805ed;

    public static int rowComplain = 0x7f0805ee;

    public static int rowContact = 0x7f0805ef;

    public static int rowDayCycleChips = 0x7f0805f0;

    public static int rowFingerPlan = 0x7f0805f1;

    public static int rowFocusFingers = 0x7f0805f2;

    public static int rowHomeSegments = 0x7f0805f3;

    public static int rowLevelChips = 0x7f0805f4;

    public static int rowLevelFilter = 0x7f0805f5;

    public static int rowLibraryFilterChips = 0x7f0805f6;

    public static int rowMinuteChips = 0x7f0805f7;

    public static int rowOpinion = 0x7f0805f8;

    public static int rowPermission = 0x7f0805f9;

    public static int rowPersonalInfo = 0x7f0805fa;

    public static int rowPracticeCalendar = 0x7f0805fb;

    public static int rowPrivacyCenter = 0x7f0805fc;

    public static int rowPrivacyPolicy = 0x7f0805fd;

    public static int rowQuickThemes = 0x7f0805fe;

    public static int rowRevokePrivacy = 0x7f0805ff;

    public static int rowSdkList = 0x7f080600;

    public static int rowUpdate = 0x7f080601;

    public static int rowUserAgreement = 0x7f080602;

    public static int rowWorkbenchFocusChips = 0x7f080603;

    public static int rvLibraryGrid = 0x7f080605;

    public static int scheduleContainer = 0x7f08060c;

    public static int scroll = 0x7f08060e;

    public static int scrollView = 0x7f080611;

    public static int scroll_container = 0x7f080612;

    public static int seekTargetWpm = 0x7f08061f;

    public static int segIconWrap = 0x7f080620;

    public static int segmentListContainer = 0x7f080621;

    public static int splash_ad_container = 0x7f080686;

    public static int splash_brand = 0x7f080688;

    public static int splash_chips = 0x7f080689;

    public static int splash_loading_group = 0x7f080690;

    public static int splash_loading_text = 0x7f080691;

    public static int splash_logo_wrap = 0x7f080692;

    public static int splash_progress = 0x7f080694;

    public static int splash_root = 0x7f080695;

    public static int statsBar = 0x7f0806a9;

    public static int subtitleTv = 0x7f0806af;

    public static int sv_privacy_content = 0x7f0806b1;

    public static int tabRow = 0x7f0806b4;

    public static int tabWx = 0x7f0806b5;

    public static int tabZfb = 0x7f0806b6;

    public static int tab_category = 0x7f0806b7;

    public static int tab_center = 0x7f0806b8;

    public static int tab_discover = 0x7f0806b9;

    public static int tab_home = 0x7f0806ba;

    public static int tab_library = 0x7f0806bb;

    public static int tab_mine = 0x7f0806bc;

    public static int tab_practice = 0x7f0806bd;

    public static int tagRecycler = 0x7f0806be;

    public static int tenFingerKeyboardView = 0x7f0806cc;

    public static int til_code = 0x7f0806dd;

    public static int til_phone = 0x7f0806de;

    public static int toolbar = 0x7f0806e4;

    public static int toolbarRight = 0x7f0806e5;

    public static int topBg = 0x7f0806e7;

    public static int tvAccuracy = 0x7f080716;

    public static int tvAccuracyBestSub = 0x7f080717;

    public static int tvAuthor = 0x7f080718;

    public static int tvBalanceScoreBadge = 0x7f080719;

    public static int tvBestSpeed = 0x7f08071a;

    public static int tvBody = 0x7f08071b;

    public static int tvCalibNextFinger = 0x7f08071c;

    public static int tvCalibPrompt = 0x7f08071d;

    public static int tvCalibReport = 0x7f08071e;

    public static int tvCatBestWpm = 0x7f08071f;

    public static int tvCatName = 0x7f080720;

    public static int tvCatProgress = 0x7f080721;

    public static int tvChooseEmpty = 0x7f080722;

    public static int tvChooseHint = 0x7f080723;

    public static int tvChooseProgress = 0x7f080724;

    public static int tvContact = 0x7f080725;

    public static int tvContentLabel = 0x7f080726;

    public static int tvCountMusic = 0x7f080727;

    public static int tvCountNews = 0x7f080728;

    public static int tvCountSpeech = 0x7f080729;

    public static int tvDayMeta = 0x7f08072a;

    public static int tvDayTitle = 0x7f08072b;

    public static int tvDesc = 0x7f08072c;

    public static int tvDuration = 0x7f08072d;

    public static int tvFocusDesc = 0x7f08072e;

    public static int tvHeadHint = 0x7f08072f;

    public static int tvHomeSummary = 0x7f080730;

    public static int tvHubBannerSub = 0x7f080731;

    public static int tvHubBannerTitle = 0x7f080732;

    public static int tvKeyGuideHint = 0x7f080733;

    public static int tvLastWeekWords = 0x7f080734;

    public static int tvLengthTag = 0x7f080735;

    public static int tvLibraryEmpty = 0x7f080736;

    public static int tvLibrarySubtitle = 0x7f080737;

    public static int tvMeta = 0x7f080738;

    public static int tvMineSubtitle = 0x7f080739;

    public static int tvMinutes = 0x7f08073a;

    public static int tvName = 0x7f08073b;

    public static int tvOriginal = 0x7f08073c;

    public static int tvPlanBannerSummary = 0x7f08073d;

    public static int tvPlanBannerTitle = 0x7f08073e;

    public static int tvPlanSyncBadge = 0x7f08073f;

    public static int tvPlanSyncTag = 0x7f080740;

    public static int tvPlanTargetWpm = 0x7f080741;

    public static int tvPreview = 0x7f080742;

    public static int tvReason = 0x7f080743;

    public static int tvRecommendTitle = 0x7f080744;

    public static int tvResultAccuracy = 0x7f080745;

    public static int tvResultStatus = 0x7f080746;

    public static int tvResultTime = 0x7f080747;

    public static int tvResultTitle = 0x7f080748;

    public static int tvResultWpm = 0x7f080749;

    public static int tvScheduleRate = 0x7f08074a;

    public static int tvSegMeta = 0x7f08074b;

    public static int tvSegSubtitle = 0x7f08074c;

    public static int tvSegTitle = 0x7f08074d;

    public static int tvSource = 0x7f08074e;

    public static int tvStability = 0x7f08074f;

    public static int tvStatBalance = 0x7f080750;

    public static int tvStatBestWpm = 0x7f080751;

    public static int tvStatDays = 0x7f080752;

    public static int tvStatPlanRate = 0x7f080753;

    public static int tvSub = 0x7f080754;

    public static int tvSummary = 0x7f080755;

    public static int tvTag = 0x7f080756;

    public static int tvTagsLabel = 0x7f080757;

    public static int tvTargetWpmValue = 0x7f080758;

    public static int tvThisWeekWords = 0x7f080759;

    public static int tvTime = 0x7f08075a;

    public static int tvTimedBestSub = 0x7f08075b;

    public static int tvTip = 0x7f08075c;

    public static int tvTitle = 0x7f08075d;

    public static int tvTodayPlanMeta = 0x7f08075e;

    public static int tvTodayPlanTitle = 0x7f08075f;

    public static int tvToolbarTitle = 0x7f080760;

    public static int tvVersion = 0x7f080761;

    public static int tvWeekDeltaBadge = 0x7f080762;

    public static int tvWordCount = 0x7f080763;

    public static int tvWordCountBadge = 0x7f080764;

    public static int tvWorkbenchPlanBadge = 0x7f080765;

    public static int tvWorkbenchTodayGoal = 0x7f080766;

    public static int tvWpm = 0x7f080767;

    public static int tvWpmDelta = 0x7f080768;

    public static int tvWpmTargetLabel = 0x7f080769;

    public static int tv_app_name = 0x7f08076a;

    public static int tv_content = 0x7f08076b;

    public static int tv_error = 0x7f08076c;

    public static int tv_onboard_next = 0x7f08076d;

    public static int tv_onboard_skip = 0x7f08076e;

    public static int tv_privacy_agree = 0x7f08076f;

    public static int tv_privacy_content = 0x7f080770;

    public static int tv_privacy_policy = 0x7f080771;

    public static int tv_privacy_refuse = 0x7f080772;

    public static int tv_privacy_title = 0x7f080773;

    public static int tv_splash_tagline = 0x7f080774;

    public static int tv_subtitle = 0x7f080775;

    public static int tv_title = 0x7f080776;

    public static int tv_user_agreement = 0x7f080777;

    public static int typingToolbar = 0x7f080779;

    public static int v_privacy_text_panel = 0x7f08077f;

    public static int web_view = 0x7f08078e;

    private id() {}
  }

  public static final class layout {

    public static int activity_article_detail = 0x7f0b001c;

    public static int activity_category_choose = 0x7f0b001d;

    public static int activity_content_hub = 0x7f0b001e;

    public static int activity_finger_plan = 0x7f0b001f;

    public static int activity_host_toolbar = 0x7f0b0020;

    public static int activity_listen_train = 0x7f0b0021;

    public static int activity_login = 0x7f0b0022;

    public static int activity_main = 0x7f0b0023;

    public static int activity_onboarding = 0x7f0b0024;

    public static int activity_practice_calendar = 0x7f0b0025;

    public static int activity_splash = 0x7f0b0026;

    public static int activity_typing_practice = 0x7f0b0027;

    public static int activity_webview = 0x7f0b0028;

    public static int dialog_challenge_result = 0x7f0b003b;

    public static int dialog_privacy = 0x7f0b003c;

    public static int dialog_privacy_guide = 0x7f0b003d;

    public static int dialog_time_select = 0x7f0b003e;

    public static int fragment_about = 0x7f0b003f;

    public static int fragment_ad_complain = 0x7f0b0040;

    public static int fragment_bill_search = 0x7f0b0041;

    public static int fragment_complain_list = 0x7f0b0042;

    public static int fragment_contact_hub = 0x7f0b0043;

    public static int fragment_form_feedback = 0x7f0b0044;

    public static int fragment_privacy_center = 0x7f0b0045;

    public static int fragment_typing_home = 0x7f0b0046;

    public static int fragment_typing_library = 0x7f0b0047;

    public static int fragment_typing_mine = 0x7f0b0048;

    public static int fragment_typing_practice = 0x7f0b0049;

    public static int include_typing_practice_body = 0x7f0b007d;

    public static int include_typing_toolbar = 0x7f0b007e;

    public static int item_choose_level = 0x7f0b007f;

    public static int item_complain_category = 0x7f0b0080;

    public static int item_content_hub = 0x7f0b0081;

    public static int item_home_recommend = 0x7f0b0082;

    public static int item_home_segment_entry = 0x7f0b0083;

    public static int item_library_category = 0x7f0b0084;

    public static int item_listen_lesson = 0x7f0b0085;

    public static int item_onboarding_page = 0x7f0b0086;

    public static int item_plan_day = 0x7f0b0087;

    public static int item_profile_row = 0x7f0b0088;

    public static int item_tag_chip = 0x7f0b0089;

    public static int item_typing_line = 0x7f0b008a;

    private layout() {}
  }

  public static final class mipmap {

    public static int ic_close = 0x7f0e0000;

    public static int ic_home_bg = 0x7f0e0001;

    public static int ic_home_btn_1 = 0x7f0e0002;

    public static int ic_home_btn_2 = 0x7f0e0003;

    public static int ic_home_btn_3 = 0x7f0e0004;

    public static int ic_home_btn_4 = 0x7f0e0005;

    public static int ic_home_btn_5 = 0x7f0e0006;

    public static int ic_home_btn_6 = 0x7f0e0007;

    public static int ic_home_btn_7 = 0x7f0e0008;

    public static int ic_home_btn_bg = 0x7f0e0009;

    public static int ic_home_nor = 0x7f0e000a;

    public static int ic_home_sel = 0x7f0e000b;

    public static int ic_home_top_txt = 0x7f0e000c;

    public static int ic_home_top_txt2 = 0x7f0e000d;

    public static int ic_launcher = 0x7f0e000e;

    public static int ic_launcher_round = 0x7f0e000f;

    public static int ic_library_btn_1 = 0x7f0e0010;

    public static int ic_library_btn_2 = 0x7f0e0011;

    public static int ic_library_btn_3 = 0x7f0e0012;

    public static int ic_library_btn_4 = 0x7f0e0013;

    public static int ic_library_btn_5 = 0x7f0e0014;

    public static int ic_library_btn_6 = 0x7f0e0015;

    public static int ic_library_btn_7 = 0x7f0e0016;

    public static int ic_library_btn_8 = 0x7f0e0017;

    public static int ic_library_nor = 0x7f0e0018;

    public static int ic_library_sel = 0x7f0e0019;

    public static int ic_library_top_txt = 0x7f0e001a;

    public static int ic_mine_about = 0x7f0e001b;

    public static int ic_mine_clear = 0x7f0e001c;

    public static int ic_mine_contact = 0x7f0e001d;

    public static int ic_mine_nor = 0x7f0e001e;

    public static int ic_mine_privacy_center = 0x7f0e001f;

    public static int ic_mine_protocol = 0x7f0e0020;

    public static int ic_mine_sel = 0x7f0e0021;

    public static int ic_mine_update = 0x7f0e0022;

    public static int ic_mine_user_agreement = 0x7f0e0023;

    public static int ic_practice_btn_1 = 0x7f0e0024;

    public static int ic_practice_btn_10 = 0x7f0e0025;

    public static int ic_practice_btn_2 = 0x7f0e0026;

    public static int ic_practice_btn_3 = 0x7f0e0027;

    public static int ic_practice_btn_4 = 0x7f0e0028;

    public static int ic_practice_btn_5 = 0x7f0e0029;

    public static int ic_practice_btn_6 = 0x7f0e002a;

    public static int ic_practice_btn_7 = 0x7f0e002b;

    public static int ic_practice_btn_8 = 0x7f0e002c;

    public static int ic_practice_btn_9 = 0x7f0e002d;

    public static int ic_practice_top_txt = 0x7f0e002e;

    public static int ic_training_nor = 0x7f0e002f;

    public static int ic_training_sel = 0x7f0e0030;

    public static int ic_tz_end = 0x7f0e0031;

    public static int ic_tz_pause = 0x7f0e0032;

    public static int ic_tz_reset = 0x7f0e0033;

    public static int ic_tz_start = 0x7f0e0034;

    public static int icon_bill_bg = 0x7f0e0035;

    public static int icon_logo = 0x7f0e0036;

    public static int icon_well = 0x7f0e0037;

    public static int live_loading = 0x7f0e0038;

    public static int live_loading_cancel = 0x7f0e0039;

    private mipmap() {}
  }

  public static final class string {

    public static int ad_tip_content = 0x7f11001b;

    public static int app_name = 0x7f11001d;

    public static int back = 0x7f11001f;

    public static int choose_level_hint_app = 0x7f110034;

    public static int choose_level_stage_app = 0x7f110035;

    public static int choose_level_tag = 0x7f110036;

    public static int common_cancel = 0x7f110038;

    public static int common_confirm = 0x7f110039;

    public static int contact_about = 0x7f11003a;

    public static int contact_hint = 0x7f11003b;

    public static int juhe_ad_remote_account_label = 0x7f11010b;

    public static int juhe_ad_remote_account_type = 0x7f11010c;

    public static int juhe_ad_remote_content_authority = 0x7f11010e;

    public static int login_back = 0x7f11015f;

    public static int login_button = 0x7f110160;

    public static int login_code_hint = 0x7f110161;

    public static int login_code_sent = 0x7f110162;

    public static int login_countdown = 0x7f110163;

    public static int login_phone_hint = 0x7f110164;

    public static int login_privacy_checkbox = 0x7f110165;

    public static int login_privacy_required = 0x7f110166;

    public static int login_send_code = 0x7f110167;

    public static int login_success_toast = 0x7f110168;

    public static int login_title = 0x7f110169;

    public static int mine_login_now = 0x7f110190;

    public static int mine_login_title = 0x7f110191;

    public static int mine_logout = 0x7f110192;

    public static int mine_logout_confirm_message = 0x7f110193;

    public static int mine_logout_confirm_title = 0x7f110194;

    public static int mine_logout_done = 0x7f110195;

    public static int mine_not_logged_in = 0x7f110196;

    public static int mine_setting = 0x7f110197;

    public static int mine_user_info = 0x7f110198;

    public static int more_privacy_policy = 0x7f110199;

    public static int more_user_agreement = 0x7f11019a;

    public static int onboard_action_next = 0x7f1101f2;

    public static int onboard_action_skip = 0x7f1101f3;

    public static int onboard_action_start = 0x7f1101f4;

    public static int onboard_page1_subtitle = 0x7f1101f5;

    public static int onboard_page1_title = 0x7f1101f6;

    public static int onboard_page2_subtitle = 0x7f1101f7;

    public static int onboard_page2_title = 0x7f1101f8;

    public static int onboard_page3_subtitle = 0x7f1101f9;

    public static int onboard_page3_title = 0x7f1101fa;

    public static int practice_section_main = 0x7f110200;

    public static int practice_section_terminology = 0x7f110201;

    public static int privacy_agree = 0x7f110202;

    public static int privacy_dialog_content_splash = 0x7f110203;

    public static int privacy_dialog_title = 0x7f110204;

    public static int privacy_guide_agree = 0x7f110205;

    public static int privacy_guide_and = 0x7f110206;

    public static int privacy_guide_checkbox = 0x7f110207;

    public static int privacy_guide_content = 0x7f110208;

    public static int privacy_guide_disagree = 0x7f110209;

    public static int privacy_guide_title = 0x7f11020a;

    public static int privacy_policy_link = 0x7f11020b;

    public static int privacy_policy_title = 0x7f11020c;

    public static int privacy_refuse = 0x7f11020d;

    public static int splash_craft_badge = 0x7f11021f;

    public static int splash_loading = 0x7f110220;

    public static int splash_quote = 0x7f110221;

    public static int splash_skip = 0x7f110222;

    public static int splash_skip_with_seconds = 0x7f110223;

    public static int splash_tagline = 0x7f110224;

    public static int tab_home = 0x7f110226;

    public static int tab_library = 0x7f110227;

    public static int tab_mine = 0x7f110228;

    public static int tab_practice = 0x7f110229;

    public static int user_agreement_link = 0x7f11022a;

    public static int user_agreement_title = 0x7f11022b;

    public static int webview_default_title = 0x7f11022c;

    private string() {}
  }

  public static final class style {

    public static int PrivacyDialogTheme = 0x7f12016c;

    public static int Theme_App_Login = 0x7f120245;

    public static int Theme_App_Splash = 0x7f120246;

    public static int Theme_App_WebView = 0x7f120247;

    public static int Theme_FeiJianTyping = 0x7f120264;

    private style() {}
  }

  public static final class xml {

    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140002;

    public static int juhe_ad_remote_auth = 0x7f140005;

    private xml() {}
  }
}
