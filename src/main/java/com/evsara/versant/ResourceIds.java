/*
 * Declares integer identifiers for app resources, sorted by resource kind into static nested
 * holder classes, so that callers pick one through a qualified name such as
 * ResourceIds.layout.activity_splash. There is no logic here. The only state is static fields,
 * which are assigned once when their holder class is initialized and are then read directly. The
 * attr values reappear as literal elements of the int arrays in the styleable holder, and the
 * index constants beside each array record where each attribute sits; this is the only place where
 * one group depends on another. The same field name often occurs in several holders with different
 * numbers, so the holder, not the name, decides which resource is meant.
 */
package com.evsara.versant;

/**
 * Acts only as a namespace. It is final and its constructor is private, so it cannot be subclassed
 * or instantiated, and every member is reached statically. The int fields in the nested holders
 * are static but not final, so they are not constant expressions. They cannot appear as switch
 * case labels or as annotation element values, and callers read the field at run time instead of
 * having the number copied into their own bytecode when they are compiled. Code that branches on
 * one of these identifiers therefore has to compare with if/else.
 */
public final class ResourceIds {
	/**
	 * Private and empty, and nothing in this file calls it, so no instance of the outer holder
	 * ever exists. Each nested holder below repeats the same pattern with its own private
	 * constructor.
	 */
	private ResourceIds() {
	}
	
	/**
	 * Holds one animator identifier. The SuppressWarnings annotation has source retention in the
	 * standard library, so its "all" token can only change compiler diagnostics for this holder
	 * and has no effect at run time. The same annotation sits on the attr, color, dimen and
	 * drawable holders and is absent from the font holder onward.
	 */
	@SuppressWarnings("all")
    public static final class animator {
        private animator() {
        }

        /**
         * The only member of this holder. Its value, 2130837538, is below every number used by the
         * other holders in this file, so it does not coincide with any attr, drawable or layout
         * identifier declared here.
         */
        public static int rotation = 2130837538;
    }

    /**
     * Attribute identifiers. Each value here is copied as a literal into one or more styleable
     * arrays further down, so changing a number here without also changing the matching array
     * element breaks the pairing. For example, arcWidth is 2130903097, and CircularProgressBar[0]
     * is also 2130903097. The fields are declared in name order, and in this holder their values
     * rise in that same order, which is the order each styleable array follows.
     */
    @SuppressWarnings("all")
    public static final class attr {
        private attr() {
        }

        /**
         * Appears in CircularProgressBar only, at index 0, which is the value held by
         * CircularProgressBar_arcWidth.
         */
        public static int arcWidth = 2130903097;

        /**
         * Used only at CircularProgressBar index 1, the value of
         * CircularProgressBar_backgroundColor. It is a different field and a different number from
         * color-holder entries with similar names, such as color.default_background_color, which
         * is 2131034187.
         */
        public static int backgroundColor = 2130903113;

        
        /**
         * First of seven consecutive values, 2130903347 through 2130903353. They fill indices 0 to
         * 6 of the VersantLevelIndicatorView array in declaration order: disabled first, then
         * high, low and medium, each with active before inactive.
         */
        public static int color_disabled = 2130903347;

        
        /**
         * Index 1 of the level-indicator array. Its inactive counterpart follows at 2130903349,
         * which is index 2.
         */
        public static int color_high_active = 2130903348;

        
        public static int color_high_inactive = 2130903349;

        
        /**
         * Low sits at indices 3 and 4, before medium at 5 and 6. This follows the alphabetical
         * field order, not a low-medium-high progression, so code that reads these by position
         * must use the named index constants rather than assume an order of levels.
         */
        public static int color_low_active = 2130903350;

        
        public static int color_low_inactive = 2130903351;

        
        public static int color_medium_active = 2130903352;

        
        public static int color_medium_inactive = 2130903353;

        /**
         * Shared by two arrays at different positions: index 2 of CircularProgressBar and index 0
         * of FlatHorizontalProgressBar. The same attribute therefore has two index constants, and
         * a lookup must use the constant that belongs to the array it is reading.
         */
        public static int filledColor = 2130903524;

        /**
         * Present only in CircularProgressBar, at index 3. The flat progress-bar array and the
         * level-indicator array do not include it.
         */
        public static int isReversed = 2130903636;

        
        /**
         * Index 7 of the level-indicator array, directly after the seven color attributes that
         * occupy indices 0 to 6.
         */
        public static int margin_inside = 2130903780;

        /**
         * Another shared attribute: index 4 in CircularProgressBar and index 1 in
         * FlatHorizontalProgressBar, because the flat array leaves out three attributes that sort
         * before it.
         */
        public static int max = 2130903828;

        
        /**
         * Last element of the level-indicator array, at index 8, so that array has nine entries
         * and its valid positions run from 0 to 8.
         */
        public static int num_steps = 2130903913;

        /**
         * Index 5 in CircularProgressBar and index 2 in FlatHorizontalProgressBar. Do not confuse
         * it with id.progress, which has the same name but the value 2131362327. Both are plain
         * int, so passing one where the other belongs compiles without complaint.
         */
        public static int progress = 2130903965;

        /**
         * The largest attr value, 2130904280, and so the last element of both progress-bar arrays:
         * index 6 of CircularProgressBar and index 3 of FlatHorizontalProgressBar.
         */
        public static int unfilledColor = 2130904280;
    }

    /**
     * Color identifiers. Entries with related names carry unrelated numbers. For example, black is
     * 2131034148 while redesign_black is 2131034915, and gray is 2131034239 while redesign_gray is
     * 2131034921. Switching a reference from a plain entry to its redesign_ counterpart selects a
     * different resource; neither number is derived from the other.
     */
    @SuppressWarnings("all")
    public static final class color {
        private color() {
        }

        /**
         * The only color name that starts with an uppercase letter. It is declared first and has
         * the smallest value in this holder, 2131034112. Java names are case sensitive, so it must
         * be written exactly as declared.
         */
        public static int VersantBackground = 2131034112;

        
        public static int action_button_text_color = 2131034140;

        
        public static int action_button_text_color_light = 2131034141;

        
        public static int black = 2131034148;

        
        public static int choice_button_color_selector = 2131034163;

        
        public static int colorAccent = 2131034164;

        
        public static int colorPrimary = 2131034165;

        
        public static int colorPrimaryDark = 2131034166;

        
        /**
         * Seven indicator colors, 2131034167 to 2131034173: one disabled entry, then active and
         * inactive for green, red and yellow. The attr holder has a parallel set of seven color_
         * attributes named by high, low and medium instead of by hue. Those are separate
         * identifiers, 2130903347 to 2130903353, and cannot be swapped for these.
         */
        public static int color_indicator_disabled = 2131034167;

        
        public static int color_indicator_green_active = 2131034168;

        
        public static int color_indicator_green_inactive = 2131034169;

        
        public static int color_indicator_red_active = 2131034170;

        
        public static int color_indicator_red_inactive = 2131034171;

        
        public static int color_indicator_yellow_active = 2131034172;

        
        public static int color_indicator_yellow_inactive = 2131034173;

        
        public static int color_toolbar_icon_inactive = 2131034174;

        
        public static int countdown_scrim = 2131034186;

        public static int default_background_color = 2131034187;

        public static int default_toolbar_background_color = 2131034188;

        /**
         * Four consecutive identifiers, 2131034233 to 2131034236, one for each of the names
         * active, correct, incorrect and neutral. The layout holder has view_vrm_face_correct,
         * view_vrm_face_incorrect and view_vrm_face_neutral with their own numbers, and they are
         * not interchangeable with these.
         */
        public static int face_detect_active = 2131034233;

        public static int face_detect_correct = 2131034234;

        public static int face_detect_incorrect = 2131034235;

        public static int face_detect_neutral = 2131034236;

        
        public static int gray = 2131034239;

        /**
         * Shares its base name with the mipmap launcher entries but lives in this holder, with its
         * own value 2131034242. mipmap.ic_launcher_foreground is a separate number, 2131755009, so
         * each is reached only through its own holder.
         */
        public static int ic_launcher_background = 2131034242;

        
        /**
         * keyboardBackground and keyboardTextColor, 2131034243 and 2131034244, use camel case
         * while most of their neighbors use underscores. References must match the declared
         * spelling exactly.
         */
        public static int keyboardBackground = 2131034243;

        
        public static int keyboardTextColor = 2131034244;

        
        /**
         * Start of a block of redesign_ colors running from 2131034912 up to redesign_video_border
         * at 2131034951. Several of them repeat the name of an older entry, as redesign_black does
         * beside black, but each has its own identifier. A change of appearance therefore happens
         * by changing which field a reference names, not by editing a number here.
         */
        public static int redesign_access_background = 2131034912;

        
        public static int redesign_access_divider = 2131034913;

        
        public static int redesign_alert_scrim = 2131034914;

        
        public static int redesign_black = 2131034915;

        
        public static int redesign_border_light = 2131034916;

        
        public static int redesign_content_text = 2131034917;

        
        public static int redesign_disabled_button_bg = 2131034918;

        
        public static int redesign_disabled_text = 2131034919;

        
        public static int redesign_field_border = 2131034920;

        
        public static int redesign_gray = 2131034921;

        
        public static int redesign_home_separator = 2131034922;

        
        public static int redesign_landing_background_fallback = 2131034923;

        
        public static int redesign_landing_not_yet_button_text_color = 2131034924;

        
        public static int redesign_launch_background = 2131034925;

        
        public static int redesign_link_blue = 2131034926;

        
        public static int redesign_muted_text = 2131034927;

        
        public static int redesign_page_inactive = 2131034928;

        
        public static int redesign_placeholder_text = 2131034929;

        
        public static int redesign_primary_button_text_color = 2131034930;

        
        public static int redesign_primary_text = 2131034931;

        
        public static int redesign_progress_fill = 2131034932;

        
        public static int redesign_progress_track = 2131034933;

        
        public static int redesign_prompt_bubble_bg = 2131034934;

        
        public static int redesign_purple = 2131034935;

        
        public static int redesign_respond_bubble_bg = 2131034936;

        
        public static int redesign_row_alt_background = 2131034937;

        
        public static int redesign_screen_background = 2131034938;

        
        public static int redesign_secondary_button_border = 2131034939;

        
        public static int redesign_secondary_button_text_color = 2131034940;

        
        public static int redesign_selection_unselected_bg = 2131034941;

        
        /**
         * Seven status colors, 2131034942 through 2131034948: downloaded, downloading, expired,
         * in_progress, incomplete, pending and scored. The drawable holder has status_ entries
         * with similar names (drawable.status_scored is 2131165613) that are different
         * identifiers. A color field cannot stand in for a drawable field even though both are
         * int.
         */
        public static int redesign_status_downloaded = 2131034942;

        
        public static int redesign_status_downloading = 2131034943;

        
        public static int redesign_status_expired = 2131034944;

        
        public static int redesign_status_in_progress = 2131034945;

        
        public static int redesign_status_incomplete = 2131034946;

        
        public static int redesign_status_pending = 2131034947;

        
        public static int redesign_status_scored = 2131034948;

        
        public static int redesign_swipe_delete_red = 2131034949;

        
        public static int redesign_toc_separator = 2131034950;

        
        public static int redesign_video_border = 2131034951;

        
        public static int versant54Gray = 2131034966;

        
        public static int versantBlue = 2131034967;

        
        public static int versantBlue2 = 2131034968;

        
        public static int versantBluePressed = 2131034969;

        
        public static int versantDarkGray = 2131034970;

        
        public static int versantGreen = 2131034971;

        
        public static int versantInactiveButton = 2131034972;

        
        public static int versantInactiveText = 2131034973;

        
        public static int versantLightGray = 2131034974;

        
        public static int versantOrange = 2131034975;

        
        public static int versant_by_pearson_logo_background = 2131034976;

        
        /**
         * Largest value in the color holder, 2131034977. The dimen holder starts above it, at
         * 2131099648, so the color and dimen ranges in this file do not overlap.
         */
        public static int white = 2131034977;
    }

    /**
     * Dimension identifiers. A size written into a name is not the value: Versant18sp holds
     * 2131099648 and Versant20sp holds 2131099649. The measurement has to be looked up through the
     * identifier, and the difference of one between these two numbers says nothing about 18 versus
     * 20.
     */
    @SuppressWarnings("all")
    public static final class dimen {
        private dimen() {
        }

        public static int Versant18sp = 2131099648;

        
        public static int Versant20sp = 2131099649;

        public static int access_screen_logo_bottom_margin = 2131099731;

        
        public static int access_screen_logo_top_margin = 2131099732;

        public static int app_bar_default_elevation = 2131099733;

        
        public static int calibration_airplane_button_bottom_margin = 2131099735;

        public static int calibration_mic_text_2_bottom_margin = 2131099736;

        
        public static int calibration_mic_text_2_top_margin = 2131099737;

        public static int camera_preview_preview_radius = 2131099738;

        /**
         * The home_screen_ margins, 2131099811 to 2131099814, and the later redesign_home_ entries
         * such as redesign_home_bottom_margin, 2131100537, are separate identifiers. Changing
         * which set a reference names does not affect references to the other set.
         */
        public static int home_screen_bottom_margin = 2131099811;

        public static int home_screen_logo_bottom_margin = 2131099812;

        public static int home_screen_separator_bottom_margin = 2131099813;

        public static int home_screen_separator_top_margin = 2131099814;

        /**
         * indicator_6_width and indicator_8_width are two distinct identifiers, 2131099815 and
         * 2131099816. The digits belong to the names, and the field values are not widths.
         */
        public static int indicator_6_width = 2131099815;

        public static int indicator_8_width = 2131099816;

        public static int key_height = 2131099820;

        public static int optional_questions_vertical_bigger_margin = 2131100459;

        public static int optional_questions_vertical_smaller_margin = 2131100460;

        public static int practice_home_button_button_text_margin = 2131100461;

        public static int practice_home_button_in_between_margin = 2131100462;

        public static int practice_home_graphics_bottom_margin = 2131100463;

        public static int practice_home_graphics_top_margin = 2131100464;

        public static int reading_list_item_vertical_margin = 2131100465;

 
        /**
         * Start of the redesign_ dimension block, which runs from 2131100466 here up to
         * redesign_welcome_people_height at 2131100646. The older, unprefixed margin names resume
         * after it, starting with screen_thin_frame_bottom_margin at 2131100647.
         */
        public static int redesign_access_back_size = 2131100466;

        public static int redesign_access_back_top_margin = 2131100467;

        public static int redesign_access_content_horizontal_inset = 2131100468;

        public static int redesign_access_hero_bottom_margin = 2131100469;

        public static int redesign_access_hero_size = 2131100470;

        public static int redesign_access_logo_top_margin = 2131100471;

        public static int redesign_access_separator_height = 2131100472;

        public static int redesign_access_separator_spacing = 2131100473;

        public static int redesign_access_text_to_hero_spacing = 2131100474;

        public static int redesign_access_title_top_spacing = 2131100475;

        public static int redesign_admin_logo_to_form_spacing = 2131100476;

        public static int redesign_admin_rule_button_spacing = 2131100477;

        public static int redesign_admin_rule_content_horizontal_inset = 2131100478;

        public static int redesign_admin_rule_icon_to_messages_spacing = 2131100479;

        public static int redesign_admin_rule_message_spacing = 2131100480;

        public static int redesign_admin_rule_messages_to_buttons_spacing = 2131100481;

        public static int redesign_admin_settings_button_spacing = 2131100482;

        public static int redesign_admin_settings_logo_to_buttons_spacing = 2131100483;

        public static int redesign_admin_warning_icon_size = 2131100484;

        public static int redesign_alert_body_bottom_padding = 2131100485;

        public static int redesign_alert_body_stack_spacing = 2131100486;

        public static int redesign_alert_body_top_padding = 2131100487;

        public static int redesign_alert_button_spacing = 2131100488;

        public static int redesign_alert_card_inset = 2131100489;

        public static int redesign_alert_card_radius = 2131100490;

        public static int redesign_alert_close_size = 2131100491;

        public static int redesign_alert_section_padding = 2131100492;

        public static int redesign_alert_text_field_height = 2131100493;

        public static int redesign_arrow_title_spacing = 2131100494;

        public static int redesign_back_nav_icon_size = 2131100495;

        public static int redesign_body_label_text_size = 2131100496;

        public static int redesign_bottom_button_margin = 2131100497;

        public static int redesign_button_corner_radius = 2131100498;

        public static int redesign_button_height = 2131100499;

        public static int redesign_button_horizontal_inset = 2131100500;

        public static int redesign_button_icon_spacing = 2131100501;

        public static int redesign_button_text_size = 2131100502;

        public static int redesign_calibration_action_button_spacing = 2131100503;

        public static int redesign_calibration_content_horizontal_inset = 2131100504;

        public static int redesign_calibration_face_icon_height = 2131100505;

        public static int redesign_calibration_face_icon_width = 2131100506;

        public static int redesign_calibration_icon_height = 2131100507;

        public static int redesign_calibration_icon_to_text_spacing = 2131100508;

        public static int redesign_calibration_mic_stack_spacing = 2131100509;

        public static int redesign_calibration_speaker_icon_height = 2131100510;

        public static int redesign_calibration_step_icon_margin_top = 2131100511;

        public static int redesign_calibration_step_to_icon_spacing = 2131100512;

        public static int redesign_calibration_step_top_spacing = 2131100513;

        public static int redesign_calibration_video_border_width = 2131100514;

        public static int redesign_calibration_video_icon_height = 2131100515;

        public static int redesign_calibration_video_icon_width = 2131100516;

        public static int redesign_calibration_volume_stack_spacing = 2131100517;

        public static int redesign_card_content_horizontal_inset = 2131100518;

        public static int redesign_card_corner_radius = 2131100519;

        public static int redesign_card_outer_margin = 2131100520;

        public static int redesign_countdown_label_top_margin = 2131100521;

        public static int redesign_dialog_anchor_overlap = 2131100522;

        public static int redesign_download_cancel_toolbar_icon_size = 2131100523;

        public static int redesign_download_icon_stack_spacing = 2131100524;

        public static int redesign_download_row_icon_size = 2131100525;

        public static int redesign_download_status_trailing_margin = 2131100526;

        public static int redesign_download_toolbar_icon_height = 2131100527;

        public static int redesign_download_toolbar_icon_spacing = 2131100528;

        public static int redesign_download_toolbar_icon_width = 2131100529;

        public static int redesign_downloaded_toolbar_icon_spacing = 2131100530;

        public static int redesign_field_corner_radius = 2131100531;

        public static int redesign_field_padding_horizontal = 2131100532;

        public static int redesign_hero_title_text_size = 2131100533;

        public static int redesign_home_admin_end_margin = 2131100534;

        public static int redesign_home_admin_size = 2131100535;

        public static int redesign_home_admin_top_margin = 2131100536;

        public static int redesign_home_bottom_margin = 2131100537;

        public static int redesign_home_button_spacing = 2131100538;

        public static int redesign_home_content_horizontal_inset = 2131100539;

        public static int redesign_home_copyright_top_spacing = 2131100540;

        public static int redesign_home_logo_spacer = 2131100541;

        public static int redesign_home_sample_hint_spacing = 2131100542;

        public static int redesign_home_separator_height = 2131100543;

        public static int redesign_home_separator_spacing = 2131100544;

        public static int redesign_home_start_test_chevron_gap = 2131100545;

        public static int redesign_home_start_test_icon_offset = 2131100546;

        public static int redesign_instruction_icon_height = 2131100547;

        public static int redesign_instruction_icon_text_spacing = 2131100548;

        public static int redesign_instruction_section_spacing = 2131100549;

        public static int redesign_landing_body_text_size = 2131100550;

        public static int redesign_landing_caption_text_size = 2131100551;

        public static int redesign_landing_logo_copyright_spacing = 2131100552;

        public static int redesign_landing_logo_height = 2131100553;

        public static int redesign_landing_logo_width = 2131100554;

        public static int redesign_landing_welcome_text_size = 2131100555;

        public static int redesign_logo_to_content_spacing = 2131100556;

        public static int redesign_nav_icon_artwork_height_arrow = 2131100557;

        public static int redesign_nav_icon_artwork_height_house = 2131100558;

        public static int redesign_nav_icon_artwork_width = 2131100559;

        public static int redesign_nav_icon_inset_horizontal = 2131100560;

        public static int redesign_nav_icon_inset_vertical_arrow = 2131100561;

        public static int redesign_nav_icon_inset_vertical_house = 2131100562;

        public static int redesign_page_indicator_size = 2131100563;

        public static int redesign_page_indicator_spacing = 2131100564;

        public static int redesign_prepare_device_airplane_icon_height = 2131100565;

        public static int redesign_prepare_device_button_bottom_margin = 2131100566;

        public static int redesign_prepare_device_icon_text_spacing = 2131100567;

        public static int redesign_prepare_device_section_spacing = 2131100568;

        public static int redesign_prepare_device_wifi_icon_height = 2131100569;

        public static int redesign_progress_height = 2131100570;

        public static int redesign_progress_label_top_margin = 2131100571;

        /**
         * Two row heights: 2131100572 for download rows and 2131100573 for test-status rows.
         * Test-status rows also have their own horizontal padding entry,
         * redesign_test_status_row_horizontal_padding at 2131100615, which is separate from the
         * shared redesign_row_horizontal_padding at 2131100574.
         */
        public static int redesign_row_height_download = 2131100572;

        public static int redesign_row_height_test_status = 2131100573;

        public static int redesign_row_horizontal_padding = 2131100574;

        public static int redesign_row_leading_padding = 2131100575;

        public static int redesign_sample_button_extra_horizontal_inset = 2131100576;

        public static int redesign_sample_content_horizontal_inset = 2131100577;

        public static int redesign_sample_hero_to_options_spacing = 2131100578;

        public static int redesign_sample_options_spacing = 2131100579;

        public static int redesign_sample_options_to_button_spacing = 2131100580;

        public static int redesign_sample_radio_size = 2131100581;

        public static int redesign_sample_radio_to_text_spacing = 2131100582;

        public static int redesign_sample_title_to_subtitle_spacing = 2131100583;

        public static int redesign_score_report_content_horizontal_inset = 2131100584;

        public static int redesign_score_report_progress_to_time_spacing = 2131100585;

        public static int redesign_score_report_title_to_progress_spacing = 2131100586;

        public static int redesign_screen_horizontal_margin = 2131100587;

        public static int redesign_sign_in_button_to_consent_spacing = 2131100588;

        public static int redesign_sign_in_copyright_bottom_margin = 2131100589;

        public static int redesign_sign_in_copyright_horizontal_inset = 2131100590;

        public static int redesign_sign_in_field_to_button_spacing = 2131100591;

        public static int redesign_sign_in_header_to_divider_spacing = 2131100592;

        public static int redesign_sign_in_label_to_field_spacing = 2131100593;

        public static int redesign_sign_in_nav_icon_size = 2131100594;

        public static int redesign_sign_in_nav_margin_start = 2131100595;

        public static int redesign_sign_in_progress_bottom_margin = 2131100596;

        public static int redesign_sign_out_button_spacing = 2131100597;

        public static int redesign_sign_out_buttons_to_progress_spacing = 2131100598;

        public static int redesign_sign_out_content_horizontal_inset = 2131100599;

        public static int redesign_sign_out_hero_icon_height = 2131100600;

        public static int redesign_sign_out_hero_to_title_spacing = 2131100601;

        public static int redesign_sign_out_progress_stack_spacing = 2131100602;

        public static int redesign_sign_out_title_to_buttons_spacing = 2131100603;

        public static int redesign_sign_out_upload_complete_label_offset = 2131100604;

        public static int redesign_test_session_close_icon_size = 2131100605;

        public static int redesign_test_session_close_margin_start = 2131100606;

        public static int redesign_test_session_indicator_icon_height = 2131100607;

        public static int redesign_test_session_progress_height = 2131100608;

        public static int redesign_test_session_title_margin_end = 2131100609;

        public static int redesign_test_session_title_margin_start = 2131100610;

        public static int redesign_test_status_columns_spacing = 2131100611;

        /**
         * Two status icon sizes, a default one at 2131100612 and one named for the scored state at
         * 2131100613. They are separate entries, so either can be changed without touching the
         * other.
         */
        public static int redesign_test_status_icon_size_default = 2131100612;

        public static int redesign_test_status_icon_size_scored = 2131100613;

        public static int redesign_test_status_icon_to_text = 2131100614;

        public static int redesign_test_status_row_horizontal_padding = 2131100615;

        public static int redesign_toc_content_horizontal_inset = 2131100616;

        public static int redesign_toc_content_to_timer_spacing = 2131100617;

        public static int redesign_toc_duration_bottom_spacing = 2131100618;

        public static int redesign_toc_duration_label_top_spacing = 2131100619;

        public static int redesign_toc_part_to_title_spacing = 2131100620;

        public static int redesign_toc_row_spacing = 2131100621;

        public static int redesign_toc_start_button_bottom_margin = 2131100622;

        public static int redesign_toc_test_name_top_spacing = 2131100623;

        public static int redesign_toc_timer_icon_size = 2131100624;

        public static int redesign_toc_title_to_content_spacing = 2131100625;

        public static int redesign_toolbar_divider_margin_horizontal = 2131100626;

        public static int redesign_toolbar_title_size = 2131100627;

        public static int redesign_user_icon_artwork_height = 2131100628;

        public static int redesign_user_icon_artwork_width = 2131100629;

        public static int redesign_user_icon_inset_horizontal_home = 2131100630;

        public static int redesign_user_icon_inset_horizontal_landing = 2131100631;

        public static int redesign_user_icon_inset_vertical_home = 2131100632;

        public static int redesign_user_icon_inset_vertical_landing = 2131100633;

        public static int redesign_validation_spinner_size = 2131100634;

        public static int redesign_vector_ell_icon_height = 2131100635;

        public static int redesign_vector_ell_icon_width = 2131100636;

        public static int redesign_volume_seekbar_track_height = 2131100637;

        public static int redesign_vrm_status_icon_size = 2131100638;

        public static int redesign_welcome_admin_end_margin = 2131100639;

        public static int redesign_welcome_admin_icon_size = 2131100640;

        public static int redesign_welcome_admin_top_margin = 2131100641;

        public static int redesign_welcome_button_row_spacing = 2131100642;

        public static int redesign_welcome_button_stack_spacing = 2131100643;

        public static int redesign_welcome_horizontal_inset = 2131100644;

        public static int redesign_welcome_logo_top_margin = 2131100645;

        public static int redesign_welcome_people_height = 2131100646;

 
        public static int screen_thin_frame_bottom_margin = 2131100647;

        public static int screen_thin_frame_end_margin = 2131100648;

        public static int screen_thin_frame_start_margin = 2131100649;

        public static int screen_thin_frame_top_margin = 2131100650;

        public static int sentence_completion_answer_edit_width = 2131100651;

        public static int test_session_indicator_vertical_margin = 2131100656;

        public static int test_session_vertical_margin = 2131100657;

        public static int toolbar_action_margin_end = 2131100658;

        public static int vrm_camera_preview_height = 2131100667;

        public static int vrm_camera_preview_width = 2131100668;

        public static int welcome_screen_background_image_bottom_margin = 2131100669;

        public static int welcome_screen_logo_bottom_margin = 2131100670;

        public static int welcome_screen_logo_top_margin = 2131100671;
    }

    /**
     * Drawable identifiers. Several names here also appear in other holders with different
     * numbers. drawable.logo is 2131165476 while id.logo is 2131362164, and drawable.radio is
     * 2131165577 while layout.radio is 2131558556. Every field is a plain int, so using the wrong
     * holder still compiles; only the qualifier keeps them apart.
     */
    @SuppressWarnings("all")
    public static final class drawable {
        private drawable() {
        }

        public static int access_ell = 2131165303;

        public static int access_screen_image = 2131165304;

        public static int action_button_background = 2131165305;

        public static int action_button_background_light = 2131165306;

        public static int action_button_background_light_red = 2131165307;

        public static int action_button_foreground = 2131165308;

        public static int add_tin_ell = 2131165309;

        public static int add_toolbar_link_ell = 2131165310;

        public static int airplane_ell = 2131165311;

        public static int all_done_ell = 2131165312;

        public static int animated_spinner = 2131165313;

        public static int arrow_left_back_ell = 2131165314;

        public static int arrow_left_ell = 2131165315;

        public static int arrow_left_nav_ell = 2131165316;

        
        public static int audio_calib_text_background = 2131165317;

        
        public static int azella_icon = 2131165320;

        
        public static int background_ell = 2131165321;

        public static int battery = 2131165322;

        public static int battery_ell = 2131165323;

        public static int bg_image = 2131165324;

        public static int bluetooth = 2131165325;

        public static int bluetooth_ell = 2131165326;

        
        public static int bottom_sheet_background = 2131165327;

        
        public static int btn_arrow_ell = 2131165328;

        public static int button_radio_option = 2131165337;

        /**
         * The name ends in color, but this entry belongs to the drawable holder, as do
         * button_text_color and selectable_button_text_color. It is reached through
         * ResourceIds.drawable, and the color holder has no field with this name.
         */
        public static int button_radio_text_color = 2131165338;

        public static int button_rounded_corners = 2131165339;

        public static int button_text_color = 2131165340;

        public static int camera_ell = 2131165341;

        public static int camera_preview_background = 2131165342;

        public static int camera_preview_circle_background = 2131165343;

        public static int camera_preview_rectangle_background = 2131165344;

        public static int cancel_download_ell = 2131165345;

        /**
         * checkbox_checked_ell and checkbox_unchecked_ell are drawable identifiers, 2131165346 and
         * 2131165347. The id holder has checkbox_checked and checkbox_unchecked, without the
         * suffix, at 2131361959 and 2131361960. Those are view identifiers and cannot be used in
         * place of these.
         */
        public static int checkbox_checked_ell = 2131165346;

        public static int checkbox_unchecked_ell = 2131165347;

        /**
         * Left, middle and right backgrounds are three separate drawables, 2131165348 to
         * 2131165350. The style holder has VersantChoiceButtonLeft, Middle and Right, plus a
         * Widget_Versant_DemographicChoiceButton family with the same three positions, and each of
         * those has its own number.
         */
        public static int choice_button_left_background = 2131165348;

        public static int choice_button_middle_background = 2131165349;

        public static int choice_button_right_background = 2131165350;

        public static int circle = 2131165351;

        public static int circle_button = 2131165352;

        public static int circular_textview = 2131165353;

        public static int cross_blue_ell = 2131165373;

        public static int cross_ell = 2131165374;

        public static int cross_nav_ell = 2131165375;

        public static int cross_test_session_toolbar_ell = 2131165376;

        public static int cross_toolbar_link_ell = 2131165377;

        public static int delete_black_ell = 2131165378;

        public static int delete_ell = 2131165379;

        public static int delete_toolbar_link_ell = 2131165380;

        public static int download_ell = 2131165386;

        public static int downloaded_ell = 2131165387;

        public static int edittext_rounded_corners = 2131165388;

        public static int expired_ell = 2131165389;

        
        public static int fmt_prompt_quote_triangle_drawable = 2131165390;

        
        public static int fmt_respond_quote_triangle_drawable = 2131165391;

        public static int house_ell = 2131165394;

        public static int house_nav_ell = 2131165395;
        
        public static int ic_archive_solid = 2131165396;

      
        public static int ic_arrow_left_solid = 2131165398;

     
        public static int ic_baseline_delete_24 = 2131165399;

       
        public static int ic_baseline_done_24 = 2131165400;

 
        public static int ic_baseline_info_24 = 2131165401;

        
        public static int ic_baseline_keyboard_arrow_up_24 = 2131165402;

        public static int ic_baseline_keyboard_backspace_24 = 2131165403;

        
        public static int ic_baseline_keyboard_capslock_24 = 2131165404;

        public static int ic_baseline_keyboard_hide_24 = 2131165405;

        
        public static int ic_baseline_keyboard_return_24 = 2131165406;

        
        public static int ic_baseline_remove_red_eye_24 = 2131165407;

        public static int ic_baseline_settings_24 = 2131165408;

        
        public static int ic_baseline_space_bar_24 = 2131165409;

        public static int ic_camera_solid = 2131165416;

        
        public static int ic_check_circle = 2131165417;

        
        public static int ic_check_circle_regular = 2131165418;

        
        public static int ic_check_circle_solid = 2131165419;

        public static int ic_chevron_circle_down_solid = 2131165420;

        public static int ic_chevron_right = 2131165421;

        public static int ic_chevron_right_solid = 2131165422;

        public static int ic_circle_regular = 2131165423;

        public static int ic_clock_regular = 2131165426;

        public static int ic_cloud_download_alt_solid = 2131165427;

        public static int ic_comment_slash_solid = 2131165428;

        public static int ic_edit_solid = 2131165429;

        public static int ic_error = 2131165430;

        public static int ic_exclamation_circle_solid = 2131165431;

        public static int ic_exclamation_triangle_solid = 2131165432;

        public static int ic_external_link_alt_solid = 2131165433;

        public static int ic_headset_solid = 2131165434;

        public static int ic_home_solid = 2131165435;

        public static int ic_hourglass_half_solid = 2131165436;

        public static int ic_keyboard_solid = 2131165438;

        public static int ic_microphone = 2131165442;

        public static int ic_microphone_solid = 2131165443;

        public static int ic_minus_circle = 2131165444;

        public static int ic_no_phone = 2131165449;

        public static int ic_pause_circle_regular = 2131165450;

        public static int ic_pearson_01 = 2131165451;

        public static int ic_plane_solid = 2131165452;

        public static int ic_plus_circle_solid = 2131165453;

        public static int ic_question_solid = 2131165454;

        public static int ic_spinner = 2131165456;

        public static int ic_stat_logo_versant = 2131165457;

        public static int ic_stop = 2131165458;

        public static int ic_sync_solid = 2131165459;

        public static int ic_times_circle_solid = 2131165460;

        public static int ic_times_circle_white_solid = 2131165461;

        public static int ic_trash_alt_regular = 2131165462;

        public static int ic_volume_low_solid = 2131165463;

        public static int ic_volume_middle_solid = 2131165464;

        public static int ic_volume_off_solid = 2131165465;

        public static int ic_volume_up_solid = 2131165466;

        public static int ic_wifi__off = 2131165467;

        public static int img_people = 2131165468;

        public static int incomplete_ell = 2131165469;

        public static int inprogress_ell = 2131165471;

        public static int key_background = 2131165472;

        public static int key_background_normal = 2131165473;

        public static int key_background_pressed = 2131165474;

        public static int logo = 2131165476;

        public static int magnifying_glass_ell = 2131165488;

        public static int microphone_ell = 2131165499;

        public static int no_camera_ell = 2131165538;

        public static int no_distraction_ell = 2131165539;

        public static int no_notes_ell = 2131165540;

        public static int no_notification_ell = 2131165541;

        public static int notif = 2131165542;

        public static int pause_ell = 2131165556;

        public static int pause_play_ell = 2131165557;

        public static int pearson_logo = 2131165558;

        public static int pencil_alt_solid = 2131165559;

        public static int pencil_ell = 2131165560;

        public static int pencil_white_solid_small = 2131165561;

        public static int phone_mode = 2131165562;

        /**
         * play exists in three holders with three values: drawable.play is 2131165563, id.play is
         * 2131362312 and string.play is 2131951916. Only the qualifier decides which one a
         * reference gets.
         */
        public static int play = 2131165563;

        
        public static int play_ell = 2131165564;

        public static int practice_home_background = 2131165565;

        
        public static int pre_cross_ell = 2131165566;

        public static int pre_cross_toolbar_link_ell = 2131165567;

        public static int pre_download_button_ell = 2131165568;

        public static int pre_downloaded_ell = 2131165569;

        public static int pre_downloading_ell = 2131165570;

        public static int pre_used_ell = 2131165571;

        public static int predowload_test_ell = 2131165572;

        public static int progress_drawable = 2131165573;

        public static int progress_drawable_redesign = 2131165574;

        public static int progress_drawable_test_session = 2131165575;

        public static int progress_flat_drawable = 2131165576;

        public static int radio = 2131165577;

        
        public static int radio_button = 2131165578;

        
        public static int radio_button_selected = 2131165579;

        public static int radio_ell = 2131165580;

        
        public static int radio_selected_ell = 2131165581;

        
        public static int radio_unselected_ell = 2131165582;

        
        public static int redesign_custom_alert_card_background = 2131165583;

        
        public static int redesign_home_test_status_button_background = 2131165584;

        
        public static int redesign_landing_not_yet_button_background = 2131165585;

        
        public static int redesign_page_indicator_active = 2131165586;

        
        public static int redesign_page_indicator_inactive = 2131165587;

        
        public static int redesign_primary_button_background = 2131165588;

        
        public static int redesign_secondary_button_background = 2131165589;

        
        public static int redesign_tin_field_background = 2131165590;

        
        public static int round_button = 2131165591;

        
        public static int rounded_camera_background = 2131165592;

        public static int rounded_outline_rectangle = 2131165593;

        public static int router = 2131165594;

        public static int score_pending_ell = 2131165595;

        public static int scored_ell = 2131165596;

        public static int search_solid = 2131165597;

        
        public static int seek_bar_handle_drawable = 2131165598;

        
        public static int seekbar_drawable = 2131165599;

        
        public static int seekbar_drawable_redesign = 2131165600;

        
        public static int selectable_button_text_color = 2131165601;

        
        public static int selectable_circle_button = 2131165602;

        
        public static int speaker_ell = 2131165603;

        
        public static int speaker_high_ell = 2131165604;

        
        public static int speaker_low_ell = 2131165605;

        
        public static int speaker_mid_ell = 2131165606;

        
        public static int speaker_mute_ell = 2131165607;

        /**
         * splash here, 2131165608, has no numeric relation to layout.activity_splash at 2131558444
         * or to style.AppTheme_Redesign_Splash at 2132017172. Each holder is addressed separately.
         */
        public static int splash = 2131165608;

        /**
         * Six status drawables, 2131165609 to 2131165614, from status_expired to
         * status_upload_pending. The _ell drawables earlier in this holder, such as expired_ell at
         * 2131165389 and scored_ell at 2131165596, form a second set with similar names and their
         * own numbers.
         */
        public static int status_expired = 2131165609;

        public static int status_in_progress = 2131165610;

        
        public static int status_incomplete = 2131165611;

        public static int status_score_pending = 2131165612;

        
        public static int status_scored = 2131165613;

        public static int status_upload_pending = 2131165614;

        /**
         * Four quote backgrounds, 2131165616 to 2131165619, with ex_ and plain variants for prompt
         * and respond. The layout holder has view_text_fmt_ names at other numbers, and the two
         * fmt_ triangle drawables at 2131165390 and 2131165391 are separate from these as well.
         */
        public static int text_fmt_ex_prompt_quote_background = 2131165616;

      
        public static int text_fmt_ex_respond_quote_background = 2131165617;

        
        public static int text_fmt_prompt_quote_background = 2131165618;

        
        public static int text_fmt_respond_quote_background = 2131165619;
        public static int timer_ell = 2131165620;

        
        public static int tin_queud_ell = 2131165621;

        public static int upload_pending_ell = 2131165624;

        public static int user_admin_ell = 2131165625;

        public static int user_cog = 2131165626;

        public static int user_ell = 2131165627;

        public static int user_landing_ell = 2131165628;

        public static int vector_ell = 2131165629;

        public static int versant_logo = 2131165630;

        public static int versantlogo_colour = 2131165631;

        public static int video_ell = 2131165632;

        public static int vol_dot_ell = 2131165633;

        public static int vrm_debug_error_view_background = 2131165634;

        public static int vrm_debug_success_view_background = 2131165635;

        public static int vrm_debug_view_background = 2131165636;

        public static int vrm_validation_ell = 2131165637;

        public static int warning_ell = 2131165638;

        public static int warning_rm_ell = 2131165639;

        public static int welcome_screen_image = 2131165640;

        public static int white_circle = 2131165641;

        public static int white_rounded_background = 2131165642;

        public static int wifi_ell = 2131165643;

        public static int wifislash_ell = 2131165644;

        /**
         * Last and largest value in the drawable holder, 2131165645. The font holder starts above
         * it, at 2131230720.
         */
        public static int writting_ell = 2131165645;
    }

    /**
     * Font identifiers, running from 2131230720 to 2131230736 in declaration order, one number for
     * each name. This holder and every one after it have no SuppressWarnings annotation.
     */
    public static final class font {
        private font() {
        }

        /**
         * Declared first and given the lowest value, 2131230720. The two named families follow,
         * with one identifier for each weight and style, so a particular weight is chosen by
         * naming its field.
         */
        public static int app_font = 2131230720;

        
        public static int opensans_bold = 2131230721;

        
        public static int opensans_bolditalic = 2131230722;

        public static int opensans_extrabold = 2131230723;

        
        public static int opensans_extrabolditalic = 2131230724;

        
        public static int opensans_italic = 2131230725;

        
        public static int opensans_light = 2131230726;

        
        public static int opensans_lightitalic = 2131230727;

        public static int opensans_regular = 2131230728;

        
        public static int opensans_semibold = 2131230729;

        
        public static int opensans_semibolditalic = 2131230730;

        
        public static int plus_jakarta_sans = 2131230731;

 
        public static int plus_jakarta_sans_bold = 2131230732;

        
        public static int plus_jakarta_sans_extrabold = 2131230733;

       
        public static int plus_jakarta_sans_medium = 2131230734;

        public static int plus_jakarta_sans_regular = 2131230735;

        
        public static int plus_jakarta_sans_semibold = 2131230736;
    }

    /**
     * The only fraction identifier, 2131296256. It shares the key_ prefix with dimen.key_height at
     * 2131099820, but the two belong to different holders, so they are found under different
     * qualifiers, ResourceIds.fraction and ResourceIds.dimen.
     */
    public static final class fraction {
        private fraction() {
        }

        public static int key_width = 2131296256;
    }

    /**
     * View identifiers. Many names repeat names from the string holder with different values. For
     * example, id.cancel is 2131361942 and string.cancel is 2131951694, and id.delete_all is
     * 2131362020 while string.delete_all is 2131951735. A view lookup made with a string field, or
     * the reverse, compiles because both are int, so the qualifier in each reference must match
     * the kind being looked up.
     */
    public static final class id {
        private id() {
        }

        public static int PreDownloadTinsTopLinearLayout = 2131361799;

        public static int TINOrBatchKey = 2131361805;

        public static int about_proctoring_label = 2131361808;

        /**
         * actionLayout, 2131361846, and action_layout, 2131361859, are separate identifiers whose
         * names differ only in naming style. They are not interchangeable.
         */
        public static int actionLayout = 2131361846;

        public static int action_layout = 2131361859;

        public static int action_settings = 2131361865;

        public static int action_view = 2131361867;

        
        public static int actions = 2131361868;

        public static int activityRoot = 2131361869;

        
        /**
         * Shares its name with layout.activity_splash, but this view identifier is 2131361871 and
         * the layout identifier is 2131558444.
         */
        public static int activity_splash = 2131361871;

        public static int addTinBatchButton = 2131361873;

        public static int adminCodeEditText = 2131361876;

        public static int admin_logo = 2131361877;

        public static int admin_rule_message_3 = 2131361878;

        public static int agree = 2131361879;

        public static int airplane_text = 2131361880;

        public static int all_done_icon = 2131361885;

        
        public static int all_done_thanks_text = 2131361886;

        public static int all_set_good_luck = 2131361887;

        public static int answer = 2131361891;

        /**
         * answer_1 through answer_3 happen to be consecutive here, 2131361892 to 2131361894,
         * directly after answer at 2131361891. Nothing in the file guarantees that, so code should
         * name each field rather than compute one by adding n to answer_1.
         */
        public static int answer_1 = 2131361892;

        public static int answer_2 = 2131361893;

        public static int answer_3 = 2131361894;

        public static int answer_buttons_container = 2131361895;

        public static int answer_layout = 2131361896;

        public static int appLogo = 2131361899;

        public static int app_bar = 2131361900;

        public static int back = 2131361908;

        public static int background_image = 2131361910;

        public static int bottomLayout = 2131361918;

        public static int bottom_actions = 2131361919;

        public static int bottom_view = 2131361920;

        public static int button_a = 2131361926;

        public static int button_b = 2131361927;

        public static int button_c = 2131361928;

        public static int buttons = 2131361929;

        public static int buy_a_test = 2131361930;

        public static int calib_volume_icon = 2131361932;

        public static int camera_debug_view = 2131361934;

        public static int camera_face_settings = 2131361935;

        public static int camera_face_view = 2131361936;

        public static int camera_face_view_fragment = 2131361937;

        public static int camera_preview = 2131361938;

        public static int camera_preview_foreground = 2131361939;

        public static int camera_preview_layout = 2131361940;

        public static int camera_view_fragment = 2131361941;

        public static int cancel = 2131361942;

        public static int cancel_download = 2131361945;

        public static int capture = 2131361946;

        public static int card_container = 2131361947;

        public static int check_view = 2131361957;

        public static int checkbox_checked = 2131361959;

        public static int checkbox_unchecked = 2131361960;

        public static int checked = 2131361961;

        public static int click_on_record_text = 2131361965;

        public static int close_vrm_debug = 2131361969;

        public static int completedDateValue = 2131361973;

        public static int completed_text = 2131361974;

        public static int consent = 2131361977;

        public static int consent_checkbox_row = 2131361978;

        public static int consent_confirmation_label = 2131361979;

        public static int consent_text = 2131361980;

        public static int container = 2131361982;

        public static int content_layout = 2131361985;

        public static int content_scroll = 2131361986;

        public static int copyright_text = 2131361990;

        public static int countdown_container = 2131361992;

        public static int counterCue = 2131361993;

        /**
         * Eleven custom_alert_ view identifiers, 2131361999 to 2131362009. They are distinct from
         * layout.dialog_versant_custom_alert at 2131558468 and from
         * style.VersantCustomAlertDialogTheme at 2132017939.
         */
        public static int custom_alert_body = 2131361999;

        public static int custom_alert_card = 2131362000;

        public static int custom_alert_close = 2131362001;

        public static int custom_alert_footer = 2131362002;

        public static int custom_alert_header = 2131362003;

        public static int custom_alert_input = 2131362004;

        public static int custom_alert_message = 2131362005;

        public static int custom_alert_primary_button = 2131362006;

        public static int custom_alert_root = 2131362007;

        public static int custom_alert_secondary_button = 2131362008;

        public static int custom_alert_title = 2131362009;

        public static int debug_info = 2131362014;

        /**
         * delete, delete_all and delete_selected are view identifiers, 2131362019 to 2131362021.
         * The string holder has the same three names at 2131951734 to 2131951736, so a view lookup
         * and a text lookup with the same name use different fields.
         */
        public static int delete = 2131362019;

        public static int delete_all = 2131362020;

        public static int delete_selected = 2131362021;

        public static int delete_view = 2131362022;

        public static int done = 2131362039;

        public static int download = 2131362040;

        public static int downloadStatusIcon = 2131362041;

        public static int downloadStatusLabel = 2131362042;

        public static int download_test_List = 2131362043;

        public static int downloaded_count = 2131362044;

        public static int downloaded_tests_button = 2131362045;

        
        public static int downloaded_tin_List = 2131362046;

        public static int downloaded_tin_empty_label = 2131362047;

        public static int emptyText = 2131362066;

        public static int emptyView = 2131362067;

        public static int enter_tin_label = 2131362073;

        public static int error_label = 2131362074;

        public static int exit = 2131362076;

        public static int face_matched_count = 2131362080;

        public static int face_unmatched_count = 2131362081;

        public static int female_button = 2131362083;

        public static int formatted_answer_view = 2131362100;

        public static int formatted_instruction_view = 2131362101;

        public static int formatted_sentence_layout = 2131362102;

        public static int formatted_sentence_view = 2131362103;

        public static int fragment_container = 2131362104;

        public static int front_view = 2131362106;

        public static int gender_layout = 2131362109;

        public static int gradingProgress = 2131362113;

        public static int graphics = 2131362116;

        public static int header = 2131362120;

        public static int header_divider = 2131362121;

        public static int header_title = 2131362122;

        public static int header_view = 2131362123;

        public static int hint_label = 2131362126;

        public static int hint_retake_view = 2131362127;

        public static int horizontalProgressBar = 2131362131;

        public static int image = 2131362139;

        public static int input_row = 2131362144;

        public static int left_view = 2131362156;

        public static int logo = 2131362164;

        public static int logo_view = 2131362165;

        public static int main_icon = 2131362167;

        public static int male_button = 2131362168;

        public static int mic_icon = 2131362196;

        public static int mic_indicator = 2131362197;

        public static int mic_layout = 2131362198;

        public static int multi_face_target_count = 2131362231;

        public static int nativeLanguage = 2131362233;

        public static int nativeLanguageLabel = 2131362234;

        public static int nav_back = 2131362235;

        public static int nav_close = 2131362236;

        public static int nav_exit = 2131362237;

        public static int nav_home = 2131362238;

        public static int next = 2131362249;

        /**
         * next, nextButton and nextButtonDemographic are three distinct identifiers, 2131362249,
         * 2131362250 and 2131362251, despite their shared stem. next also exists in the string
         * holder, as 2131951897.
         */
        public static int nextButton = 2131362250;

        public static int nextButtonDemographic = 2131362251;

        public static int no_face_target_count = 2131362254;

        public static int not_yet = 2131362258;

        
        public static int optional_questions_container = 2131362281;

        
        /**
         * Four overlay identifiers, 2131362284 to 2131362287: active, negative, neutral and
         * positive. Each is separate, so selecting one means naming its field.
         */
        public static int overlay_active = 2131362284;

        public static int overlay_negative = 2131362285;

        
        public static int overlay_neutral = 2131362286;

        public static int overlay_positive = 2131362287;

        
        public static int pager = 2131362290;

        public static int passage = 2131362296;

        
        public static int password_label = 2131362297;

        public static int pause = 2131362301;

        public static int phone_mode_calib_relative_layout = 2131362305;

        public static int phone_mode_image_calibration = 2131362306;

        public static int phone_mode_textview_calibration = 2131362307;

        public static int photo = 2131362308;

        public static int photo_view = 2131362309;

        public static int pick_option_label = 2131362310;

        public static int play = 2131362312;

        public static int please_listen_view = 2131362313;

        public static int pose_bounds_exceed_count = 2131362314;

        public static int prCue = 2131362317;

        public static int practice_button = 2131362318;

        public static int practice_now = 2131362319;

        public static int predownload_test_button = 2131362320;

        public static int predownload_test_label = 2131362321;

        public static int preview = 2131362323;

        /**
         * proctored_text_1 to proctored_text_3 are view identifiers, 2131362324 to 2131362326. The
         * string holder has four proctored_text_ entries, numbered 1 through 4, at 2131951927 to
         * 2131951930, and the fourth has no view identifier of the same name in this holder.
         */
        public static int proctored_text_1 = 2131362324;

        public static int proctored_text_2 = 2131362325;

        public static int proctored_text_3 = 2131362326;

        public static int progress = 2131362327;

        /**
         * progressText, 2131362328, and progress_text, 2131362335, are separate identifiers whose
         * names differ only in naming style. progress_text_1 and progress_text_2 follow at
         * 2131362336 and 2131362337.
         */
        public static int progressText = 2131362328;

        public static int progress_big = 2131362329;

        public static int progress_layout = 2131362332;

        public static int progress_small = 2131362333;

        public static int progress_stack = 2131362334;

        public static int progress_text = 2131362335;

        public static int progress_text_1 = 2131362336;

        public static int progress_text_2 = 2131362337;

        public static int prompt_text = 2131362338;

        
        public static int prompt_view = 2131362339;

        public static int questionMaleOrFemale = 2131362340;

        public static int questionTextView = 2131362341;

        public static int questionViewLayout = 2131362342;

        public static int question_label = 2131362343;

        public static int questions_layout = 2131362344;

        public static int queued_text = 2131362345;

        public static int radio_veslt_icon = 2131362347;

        public static int radio_vet_icon = 2131362348;

        public static int read_passage_view = 2131362350;

        public static int read_short_text = 2131362351;

        public static int reading_table = 2131362352;

        public static int reading_table_layout = 2131362353;

        public static int recognition_result = 2131362354;

        public static int record = 2131362355;

        public static int record_action_view = 2131362356;

        public static int record_again = 2131362357;

        public static int record_info_text = 2131362358;

        public static int record_progress = 2131362359;

        public static int record_view = 2131362360;

        public static int refresh = 2131362362;

        
        public static int resourceDownloadedMessage = 2131362364;

        public static int resourceUploadedMessage = 2131362365;

        
        public static int retake_picture = 2131362366;

        
        public static int retake_picture_2 = 2131362367;

        
        public static int retake_video = 2131362368;

        
        public static int retrieve_score_button = 2131362369;

        public static int review = 2131362371;

        public static int review1 = 2131362372;

        
        public static int review_label = 2131362373;

        public static int review_progress = 2131362374;

       
        public static int review_view = 2131362375;

        public static int root_view = 2131362380;

       
        public static int ruleViolationexitTestButton = 2131362383;

        public static int ruleViolationstart_new_test = 2131362384;

        public static int sample_button = 2131362386;

        public static int sample_test = 2131362387;

        public static int sbVolume = 2131362391;

        public static int scoreReportView = 2131362393;

        /**
         * scrollView and scroll_view are separate identifiers, 2131362398 and 2131362399, just as
         * text, text1 and text2 further on are 2131362506 to 2131362508. A reference must name the
         * exact one it means.
         */
        public static int scrollView = 2131362398;

        public static int scroll_view = 2131362399;

        public static int second_view = 2131362411;

       
        public static int sectionHead = 2131362412;

       
        public static int selectGenderLayout = 2131362413;

        public static int sentence = 2131362417;

        public static int separator = 2131362418;

        public static int separator1 = 2131362419;

        public static int sequence_nr = 2131362420;

        public static int session_key = 2131362421;

        public static int session_state_view = 2131362422;

        public static int session_status = 2131362423;

        public static int setup_label = 2131362424;

        public static int signOutButton = 2131362431;

        public static int sign_in_admin_button = 2131362432;

        public static int sign_in_button = 2131362433;

        public static int similarity = 2131362434;

        public static int similarity_label = 2131362435;

        public static int speakerModeDemographicsLayout = 2131362446;

        public static int speaker_icon = 2131362447;

        public static int speaker_indicator = 2131362448;

        public static int speaker_layout = 2131362449;

        public static int start = 2131362461;

        public static int startDateValue = 2131362462;

        public static int start_calibration_button = 2131362466;

        public static int started_text = 2131362467;

        public static int statusLabel = 2131362470;

        public static int step_header = 2131362472;

        public static int storage_settings_button = 2131362474;

        public static int sub_root_view = 2131362476;

        public static int tableLayout = 2131362481;

        public static int testDurationIcon = 2131362495;

        public static int testDurationLabel = 2131362496;

       
        public static int testDurationLayout = 2131362497;

        public static int testStatusIcon = 2131362498;

        public static int test_cancelled = 2131362499;

        
        public static int test_cancelled_message = 2131362500;

        
        public static int test_instruction_text_view = 2131362501;

        public static int test_name_label = 2131362502;

        
        public static int test_session_header = 2131362503;

        public static int test_status = 2131362504;

        public static int test_status_list = 2131362505;

        
        public static int text = 2131362506;

        public static int text1 = 2131362507;

        public static int text2 = 2131362508;

        public static int text_layout = 2131362518;

        
        public static int timeLabel = 2131362526;

        
        public static int timeLayout = 2131362527;

        public static int timer_progress = 2131362528;

        public static int timer_text = 2131362529;

        
        public static int timer_view = 2131362530;

        public static int timestamp = 2131362531;

        public static int tinEditText = 2131362532;

        public static int tinStr = 2131362533;

        public static int title = 2131362534;

        public static int toolbar = 2131362538;

        public static int top_actions = 2131362541;

        public static int top_view = 2131362542;

        
        public static int unchecked = 2131362555;

        public static int use = 2131362559;

        public static int veslt_option_row = 2131362562;

        
        public static int veslt_subtitle = 2131362563;

        public static int veslt_title = 2131362564;

        public static int vet_option_row = 2131362565;

        public static int vet_subtitle = 2131362566;

        
        public static int vet_title = 2131362567;

        public static int video = 2131362568;

        public static int video_view = 2131362569;

        public static int video_view_card = 2131362570;

        public static int view_back = 2131362571;

        public static int vrm_aggregated_info_view = 2131362580;

        /**
         * Shares its name with layout.vrm_debug_view at 2131558600 and sits beside
         * vrm_debug_view_frame at 2131362582. This one, 2131362581, is the view identifier.
         */
        public static int vrm_debug_view = 2131362581;

        public static int vrm_debug_view_frame = 2131362582;

       
        public static int vrm_fragment_container = 2131362583;

        public static int vrm_frame_sequence = 2131362584;

        public static int vrm_log_view = 2131362585;

        public static int warning_icon = 2131362586;

        public static int wifi_text = 2131362589;

        public static int yearBorn = 2131362598;
        
        public static int yearBornLabel = 2131362599;

        
        public static int year_born_layout = 2131362600;

        /**
         * Last and largest value in the id holder, 2131362601. yes in the string holder is a
         * different number, 2131952007.
         */
        public static int yes = 2131362601;
    }

    /**
     * Integer identifiers. As elsewhere in this file, a field holds an identifier, not the number
     * its name describes. The three config_animation entries are 2131427333 to 2131427335, which
     * are not durations, and the configured amount has to be resolved through the identifier
     * before it is used.
     */
    public static final class integer {
        private integer() {
        }

        public static int config_animation_long_time = 2131427333;

        public static int config_animation_medium_time = 2131427334;

        public static int config_animation_time = 2131427335;

        /**
         * Worked example of why the value must be resolved first: used directly as a delay in
         * milliseconds, 2131427398 would mean about 2,131,427 seconds, or roughly 24.7 days.
         */
        public static int shift_to_uppercase_delay_ms = 2131427398;
    }

    /**
     * Layout identifiers, rising from 2131558428 to 2131558600 in declaration order. Several names
     * recur in the id holder, such as activity_splash and vrm_debug_view, so a layout reference
     * and a view reference with the same name still point to different numbers.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_access = 2131558428;

        public static int activity_admin_password_screen = 2131558429;

        public static int activity_admin_screen = 2131558430;

        public static int activity_admin_settings = 2131558431;

        public static int activity_calibration = 2131558432;

        public static int activity_calibration_airplane_off = 2131558433;

        public static int activity_calibration_airplane_on = 2131558434;

        public static int activity_downloaded_tin_screen = 2131558435;

        public static int activity_home_screen = 2131558436;

        public static int activity_practice_home = 2131558437;

        
        public static int activity_pre_download_tins_screen = 2131558438;

        public static int activity_proctored_test_instruction = 2131558439;

        public static int activity_sample_test = 2131558440;

        public static int activity_score_report_screen = 2131558441;

        
        public static int activity_sign_in_screen = 2131558442;

        public static int activity_sign_out_screen = 2131558443;

        public static int activity_splash = 2131558444;

        public static int activity_test_instruction = 2131558445;

        public static int activity_test_session_screen = 2131558446;

        public static int activity_test_status_list = 2131558447;

        public static int activity_toc_screen = 2131558448;

        public static int activity_welcome = 2131558449;

        public static int attrib_row = 2131558450;

        public static int demo_form_view_fragment = 2131558452;

        public static int dialog_versant_custom_alert = 2131558468;

        public static int form_response_item_view = 2131558469;

        public static int form_response_item_view_fragment = 2131558470;

        public static int fragment_calibration_face = 2131558471;

        public static int fragment_calibration_mic = 2131558472;

        public static int fragment_calibration_voice = 2131558473;

        public static int fragment_calibration_volume = 2131558474;

        public static int fragment_camera_view = 2131558475;

        public static int fragment_dictation_view = 2131558476;

        public static int fragment_passage_reconstruction_view = 2131558477;

        public static int fragment_question_view = 2131558478;

        public static int fragment_ready_to_start_test = 2131558479;

        public static int fragment_recording_countdown = 2131558480;

        public static int fragment_sentence_completion_view = 2131558481;

        /**
         * Two numbered instruction fragment layouts, 2131558482 and 2131558483, followed by
         * fragment_test_pre_instructions at 2131558484. Each is referenced separately, and
         * activity_test_instruction at 2131558445 is a different layout again.
         */
        public static int fragment_test_instruction_1 = 2131558482;

        public static int fragment_test_instruction_2 = 2131558483;

        public static int fragment_test_pre_instructions = 2131558484;

        public static int fragment_vrm_test_session = 2131558485;

        public static int phone_mode_layout = 2131558555;

        public static int radio = 2131558556;

        public static int selectable_question_answer_view = 2131558560;

        public static int view_copyright = 2131558562;

        public static int view_copyright_access = 2131558563;

        public static int view_copyright_card = 2131558564;

        public static int view_copyright_home = 2131558565;

        public static int view_copyright_landing = 2131558566;

        public static int view_copyright_small = 2131558567;

        public static int view_countdown_timer = 2131558568;

        public static int view_download_tin_row = 2131558569;

        public static int view_keyboard = 2131558570;

        public static int view_media_frame_item = 2131558571;

        public static int view_optional_question_radio = 2131558572;

        public static int view_optional_question_text = 2131558573;

        public static int view_optional_questions = 2131558574;

        public static int view_pre_download_tin_row = 2131558575;

        public static int view_pre_instruction_button = 2131558576;

        public static int view_property_list_item = 2131558577;

        public static int view_reading_list_separator = 2131558578;

        public static int view_reading_table_row = 2131558579;

        public static int view_test_status_row = 2131558580;

        public static int view_text_edit_answer = 2131558581;

        public static int view_text_fmt_conversation_heading_text = 2131558582;

        public static int view_text_fmt_conversation_normal_text = 2131558583;

        public static int view_text_fmt_default = 2131558584;

       
        public static int view_text_fmt_edit_answer = 2131558585;

        public static int view_text_fmt_ex_prompt_quote = 2131558586;

        public static int view_text_fmt_ex_respond_quote = 2131558587;

        public static int view_text_fmt_instruct_quote = 2131558588;

        
        /**
         * prompt_quote and prompt_quote_1 are distinct layouts, 2131558589 and 2131558590, as are
         * respond_quote and respond_quote_1 at 2131558591 and 2131558592. The _1 suffix is part of
         * the name only.
         */
        public static int view_text_fmt_prompt_quote = 2131558589;

        
        public static int view_text_fmt_prompt_quote_1 = 2131558590;

      
        public static int view_text_fmt_respond_quote = 2131558591;

        public static int view_text_fmt_respond_quote_1 = 2131558592;

        public static int view_text_fmt_title_quote = 2131558593;

        public static int view_text_sentence_completion_item = 2131558594;

        public static int view_toast_message = 2131558595;

        public static int view_vrm_face_correct = 2131558596;

        public static int view_vrm_face_incorrect = 2131558597;

        public static int view_vrm_face_neutral = 2131558598;

        public static int view_vrm_log_item = 2131558599;

        public static int vrm_debug_view = 2131558600;
    }

    /**
     * The only menu identifier, 2131689472. It has a holder of its own, so it cannot be mistaken
     * for the id-holder entry action_settings at 2131361865 except by naming the wrong holder.
     */
    public static final class menu {
        private menu() {
        }

        
        public static int menu_home_screen = 2131689472;
    }

    /**
     * Eight launcher and logo identifiers, 2131755008 to 2131755015, one for each name. The round
     * and foreground variants of each icon are separate entries, not values derived from the base
     * entry.
     */
    public static final class mipmap {
        private mipmap() {
        }

        
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_foreground = 2131755009;

        public static int ic_launcher_round = 2131755010;

        public static int logo_new = 2131755011;

        
        public static int logo_versant = 2131755012;

        
        public static int versant_by_pearson_logo = 2131755013;

        
        public static int versant_by_pearson_logo_foreground = 2131755014;

        
        public static int versant_by_pearson_logo_round = 2131755015;
    }

    /**
     * String identifiers. Each field names one text entry, not the text itself.
     * please_enter_valid_tin is 2131951918, and a field whose name spells out a whole phrase, such
     * as silence_notifications_and_calls, is still only the number 2131951962.
     */
    public static final class string {
        private string() {
        }

        public static int _123 = 2131951616;

        
        public static int _1_2_3_4 = 2131951617;

        public static int _d_ = 2131951618;

        
        public static int a_test_of_speaking_proficiency = 2131951619;

        
        public static int a_test_of_verbal_and_listening_communication_ability = 2131951620;

        
        public static int about_online_proctoring = 2131951648;

        public static int about_to_exit = 2131951649;

        
        public static int accesibility_info_message = 2131951650;

        public static int action_settings = 2131951651;

        
        public static int admin_button = 2131951652;

        
        public static int admin_password_hint = 2131951653;

        
        public static int admin_rule_message_1 = 2131951654;

        
        public static int admin_rule_message_2 = 2131951655;

        
        public static int admin_rule_message_3 = 2131951656;

        
        public static int administration = 2131951657;

        
        public static int agree = 2131951658;

        
        public static int all_done = 2131951659;

        public static int app_label = 2131951661;

        public static int app_link_domain = 2131951662;

        public static int app_link_name = 2131951663;

        public static int app_link_path_pattern = 2131951664;

        public static int app_name = 2131951665;

        public static int are_you_a_male_or_female = 2131951667;

        public static int are_you_sure = 2131951668;

        public static int are_you_sure_remove_all = 2131951669;

        /**
         * The singular and plural confirmations are separate entries, 2131951670 and 2131951671.
         * Nothing here selects between them by count; the choice is left to the code that
         * references them.
         */
        public static int are_you_sure_remove_selected_test = 2131951670;

        public static int are_you_sure_remove_selected_tests = 2131951671;

        public static int audio_record_error_message = 2131951672;

        public static int back = 2131951673;

        public static int back_to_page_1 = 2131951674;

        public static int before_the_test = 2131951675;

        public static int bluetooth_headset_are_not_supported = 2131951676;

        public static int buy_a_test = 2131951683;

        public static int calib_voice_instruction = 2131951684;

        
        public static int camera_hint_label = 2131951692;

        public static int camera_setup_instruction = 2131951693;

        public static int cancel = 2131951694;

        public static int cancel_download = 2131951695;

        public static int capture = 2131951696;

        public static int choose_a_quiet_room = 2131951700;

        public static int click_on_record_below_to_start = 2131951702;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951703;

        
        public static int completed_header = 2131951722;

        
        public static int consent_privacy_policy = 2131951723;

        
        public static int continue_label = 2131951724;

        public static int copied_to_cliboard = 2131951725;

        
        public static int copyright_privacy_policy = 2131951726;

        
        public static int copyright_privacy_policy_accessibility = 2131951727;

        public static int copyright_privacy_policy_broken = 2131951728;

        public static int d_of_d = 2131951729;

        public static int d_of_d_downloaded = 2131951730;

        
        public static int d_tins_available = 2131951731;

        
        public static int d_tins_queued = 2131951732;

        public static int default_web_client_id = 2131951733;

        public static int delete = 2131951734;

        
        public static int delete_all = 2131951735;

        public static int delete_selected = 2131951736;

        public static int do_you_have_a_ntest_identification_number_tin = 2131951737;

        
        public static int do_you_have_a_test_identification_number_tin = 2131951738;

        public static int done = 2131951739;

        public static int download = 2131951740;

        
        public static int download_tins_empty_text = 2131951741;

        public static int downloadedResourcesMessageString = 2131951742;

        public static int downloaded_tests = 2131951743;

        
        public static int during_the_test = 2131951744;

        
        public static int enter_the_admin_password = 2131951745;

        public static int enter_tin = 2131951746;

        public static int enter_your_tin_to_start = 2131951747;

        public static int error = 2131951748;

        public static int error_while_initializing_audio = 2131951751;

        public static int exit = 2131951752;

       
        public static int exit_test = 2131951753;

        
        public static int female = 2131951757;

        
        public static int finish_recording = 2131951758;

        
        public static int firebase_database_url = 2131951759;

       
        public static int for_example = 2131951760;

      
        public static int for_the_best_testing_experience = 2131951761;

        public static int gcm_defaultSenderId = 2131951762;

        
        public static int get_access = 2131951763;

        public static int get_familiar_with_a_versant_test = 2131951764;

        public static int go_to_page_2 = 2131951765;

        public static int go_to_step_2 = 2131951766;

        
        public static int google_api_key = 2131951767;

        
        public static int google_app_id = 2131951768;

        
        public static int google_crash_reporting_api_key = 2131951769;

       
        public static int google_storage_bucket = 2131951770;

        public static int have_your_test_identification_number_tin_ready_to_start = 2131951771;

        public static int hello_blank_fragment = 2131951772;

        
        public static int home = 2131951774;

        
        public static int i_agree_to_pearson_s_terms_of_use = 2131951775;

        public static int if_you_use_a_microphone_nkeep_it_3_5_cm_away_from_your_mouth_ndo_not_touch_the_microphone = 2131951777;

        
        public static int if_you_use_the_speakerphone_nhold_it_30_45_cm_from_your_mouth = 2131951778;

        public static int in_which_year_were_you_born = 2131951779;

        public static int instruction_battery = 2131951780;

        public static int label_done = 2131951782;

        public static int label_letters_keyboard = 2131951783;

        public static int label_numbers_keyboard = 2131951784;

        
        public static int label_numbers_symbols_keyboard = 2131951785;

        public static int label_redo = 2131951786;

        public static int label_symbols_keyboard = 2131951787;

        public static int label_undo = 2131951788;

        public static int listen_to_instruction = 2131951789;

        public static int listen_to_question = 2131951790;

        public static int live_captions_are_enabled = 2131951791;

        
        public static int make_sure_that_you_will_not_receive_any_calls_or_alerts_during_the_test = 2131951808;

        public static int make_sure_your_face_is_always_visible_and_your_environment_is_quiet = 2131951809;

        
        public static int male = 2131951810;

        
        public static int move_the_slider_to_adjust_the_volume_to_a_comfortable_level = 2131951833;

       
        public static int new_badge = 2131951896;

        public static int next = 2131951897;

        
        public static int no = 2131951898;

        
        public static int no_downloaded_tests = 2131951899;

        public static int no_tests_have_been_taken_on_this_device_yet = 2131951900;

        public static int not_yet = 2131951901;

        
        public static int now_please_complete_the_sentence = 2131951902;

        
        public static int now_please_type_what_you_heard = 2131951903;

       
        public static int now_speak = 2131951904;

        
        public static int ok = 2131951905;

        public static int page_title_downloaded_tests = 2131951906;

       
        public static int page_title_pre_download_tests = 2131951907;

        public static int page_title_sign_in = 2131951908;

        
        public static int phone_button = 2131951914;

        public static int pick_an_option = 2131951915;

        public static int play = 2131951916;

       
        public static int please_contact_your_administrator_to_get_a_test_identification_number_tin = 2131951917;

        
        public static int please_enter_valid_tin = 2131951918;

        
        public static int please_listen = 2131951919;

        
        public static int please_read_the_passage = 2131951920;

        public static int practice = 2131951921;

        public static int practice_now = 2131951922;

        public static int pre_download_tests = 2131951923;

        public static int prepare_your_device = 2131951924;

        public static int proceed = 2131951925;

        public static int proctored_test = 2131951926;

        public static int proctored_text_1 = 2131951927;

        
        public static int proctored_text_2 = 2131951928;

        public static int proctored_text_3 = 2131951929;

        public static int proctored_text_4 = 2131951930;

        public static int project_id = 2131951931;

        
        public static int read_the_short_text_below = 2131951932;

        public static int record = 2131951933;

        
        public static int record_again = 2131951934;

        public static int record_info_text = 2131951935;

        
        public static int recording_will_start_in_d_sec = 2131951936;

        public static int refresh_tin_list = 2131951937;

        
        public static int remaining = 2131951938;

        public static int responses_upload_completed = 2131951939;

        
        public static int responses_upload_started = 2131951940;

        
        public static int retake = 2131951941;

        public static int retrieve_score = 2131951942;

        public static int retry = 2131951943;

        
        public static int review_terms_and_conditions = 2131951944;

        
        public static int review_your_image_before_submitting = 2131951945;

        public static int review_your_recording_before_submitting = 2131951946;

        
        public static int rewrite_the_passage_using_your_own_words = 2131951947;

        public static int sample = 2131951948;

        public static int sample_test = 2131951949;

        
        public static int score_report = 2131951950;

        
        public static int screenshots_and_screen_recordings_are_not_allowed = 2131951951;

        
        public static int section_format = 2131951956;

        
        public static int sign_in = 2131951959;

        
        public static int sign_in_accessibility_hint = 2131951960;

        public static int sign_out = 2131951961;

        
        public static int silence_notifications_and_calls = 2131951962;

        
        public static int similarity = 2131951963;

        
        public static int speak_the_numbers_displayed_on_the_screen = 2131951964;

        public static int speech_too_loud_text = 2131951965;

        
        public static int speech_too_soft_text = 2131951966;

        
        public static int start_new_test = 2131951967;

        public static int start_test = 2131951968;

        public static int started_header = 2131951969;

        public static int stay_connected_to_the_internet = 2131951971;

       
        public static int step_n_of_n = 2131951972;

        public static int switch_off_airplane_mode = 2131951973;

        
        public static int switch_off_wifi = 2131951974;

        
        public static int switch_on_airplane_mode = 2131951975;

        
        public static int switch_on_wifi = 2131951976;

        public static int switch_symbol_keyboard_label = 2131951977;

        
        public static int take_picture = 2131951978;

        public static int tap_here_to_review_and_consent_to_pearson_s_terms_of_use = 2131951979;

        
        public static int test_complete = 2131951980;

        public static int test_download_completed = 2131951981;

        public static int test_download_in_progress = 2131951982;

        public static int test_duration = 2131951983;

        
        public static int test_in_progress = 2131951984;

        public static int test_overview = 2131951985;

        public static int test_status = 2131951986;

        public static int tin_batch_key = 2131951987;

        
        public static int title_activity_main = 2131951988;

        public static int title_activity_test_floating = 2131951989;

        
        public static int to_upload_the_test_score = 2131951990;

        public static int try_a_free_sample_unscored_sample_test = 2131951991;

        public static int try_a_full_scored_practice_test = 2131951992;

        
        public static int try_test_label = 2131951993;

        
        public static int turn_off_bluetooth = 2131951994;

        
        public static int uploadResponsesCompleted = 2131951995;

        
        public static int upload_in_progress = 2131951996;

        
        public static int upload_notification_message = 2131951997;

        
        public static int uploadedResponsesMessageString = 2131951998;

        public static int use = 2131951999;

        
        public static int use_this_test_to_try_out_the_different = 2131952000;

        public static int versant_english_speaking_and_listening_test = 2131952001;

        public static int versant_english_test = 2131952002;

        public static int view_score = 2131952003;

        
        public static int welcome_to_versant = 2131952004;

        public static int what_is_your_native_language = 2131952005;

        public static int when_you_have_completed_this_step_tap_continue = 2131952006;

        public static int yes = 2131952007;

       
        public static int you_cannot_pause_the_test = 2131952008;

       
        public static int you_cannot_take_notes = 2131952009;

        public static int you_may_use_wired_headphones = 2131952010;

        public static int you_violated_certain_test_administration_rules = 2131952011;

        public static int your_picture_could_not_be_validated_please_retake_the_picture = 2131952012;

        public static int your_test_has_been_cancelled = 2131952013;

        
        public static int your_video_could_not_be_validated_please_retake_the_video = 2131952014;
    }

    /**
     * Style identifiers. Underscored names such as AppTheme_Redesign_Home are single field names
     * with their own numbers (2132017170 for that one). Nothing in this holder links such a field
     * to the shorter name it starts with, such as AppTheme at 2132017163.
     */
    public static final class style {
        private style() {
        }

        public static int AppTheme = 2132017163;

        public static int AppTheme_AppBarOverlay = 2132017164;

        public static int AppTheme_NavBackButton = 2132017165;

        public static int AppTheme_NavCloseButton = 2132017166;

        public static int AppTheme_PopupOverlay = 2132017167;

        public static int AppTheme_Redesign = 2132017168;

        public static int AppTheme_Redesign_Access = 2132017169;

        public static int AppTheme_Redesign_Home = 2132017170;

        public static int AppTheme_Redesign_Landing = 2132017171;

        public static int AppTheme_Redesign_Splash = 2132017172;

        public static int AppTheme_Redesign_TestSession = 2132017173;

        public static int AppTheme_TestScreen = 2132017174;

        public static int ButtonCircleAnswer = 2132017451;

        public static int ButtonRadioOption = 2132017452;

        public static int TextAppearance_Versant_BodyContent = 2132017691;

        public static int TextAppearance_Versant_BodyLabel = 2132017692;

        public static int TextAppearance_Versant_Caption = 2132017693;

        public static int TextAppearance_Versant_FieldLabel = 2132017694;

        public static int TextAppearance_Versant_HeroTitle = 2132017695;

        public static int TextAppearance_Versant_LandingBody = 2132017696;

        public static int TextAppearance_Versant_LandingCaption = 2132017697;

        public static int TextAppearance_Versant_LandingWelcome = 2132017698;

        public static int TextAppearance_Versant_LinkButton = 2132017699;

        public static int TextAppearance_Versant_PageHeader = 2132017700;

        public static int TextAppearance_Versant_PrimaryButton = 2132017701;

        public static int TextAppearance_Versant_ProgressLabel = 2132017702;

        public static int TextAppearance_Versant_SemiboldSmallCaption = 2132017703;

        public static int TextAppearance_Versant_SemiboldSubtitle = 2132017704;

        public static int TextAppearance_Versant_Subtitle = 2132017705;

        public static int TextViewSimpleBreakStrategyStyle = 2132017709;

        public static int Toolbar_Button_Navigation_Redesign = 2132017930;

        public static int Toolbar_Button_Navigation_Style = 2132017931;

        public static int Toolbar_Button_Navigation_Style_Light = 2132017932;

        /**
         * Three action-button styles with consecutive values, 2132017933, 2132017934 and
         * 2132017935. They are independent identifiers, so a reference chooses one of the three by
         * naming its field.
         */
        public static int VersantActionButton = 2132017933;

        public static int VersantActionButton_Light = 2132017934;

        public static int VersantActionButton_Light_Red = 2132017935;

        public static int VersantChoiceButtonLeft = 2132017936;

        public static int VersantChoiceButtonMiddle = 2132017937;

        public static int VersantChoiceButtonRight = 2132017938;

        public static int VersantCustomAlertDialogTheme = 2132017939;

        public static int VersantEditText = 2132017940;

        public static int VersantKeyboardStyle = 2132017941;

        public static int VersantProgressBar = 2132017942;

        public static int VersantProgressCircle = 2132017943;

        public static int VersantRedesignCalibrationPrimaryButton = 2132017944;

        public static int VersantRedesignCalibrationSecondaryButton = 2132017945;

        public static int VersantRedesignHomeStartTestButton = 2132017946;

        public static int VersantRedesignHomeTestStatusButton = 2132017947;

        public static int VersantRedesignLandingNotYetAppCompatButton = 2132017948;

        public static int VersantRedesignLandingNotYetButton = 2132017949;

        public static int VersantRedesignLinkButton = 2132017950;

        public static int VersantRedesignPrimaryAppCompatButton = 2132017951;

        public static int VersantRedesignPrimaryButton = 2132017952;

        public static int VersantRedesignProgressBar = 2132017953;

        public static int VersantRedesignSecondaryButton = 2132017954;

        public static int VersantRedesignSeekBar = 2132017955;

        public static int VersantRedesignTestSessionProgressBar = 2132017956;

        public static int VersantRedesignTinEditText = 2132017957;

        public static int VersantSeekBar = 2132017958;

        public static int Widget_Versant_AdminRuleMessageBold = 2132018345;

        public static int Widget_Versant_AdminRuleMessageRegular = 2132018346;

        public static int Widget_Versant_AlertInputEditText = 2132018347;

        public static int Widget_Versant_AlertMessageText = 2132018348;

        public static int Widget_Versant_AlertTitleText = 2132018349;

        public static int Widget_Versant_BodyLabelText = 2132018350;

        public static int Widget_Versant_CalibrationDescriptionText = 2132018351;

        public static int Widget_Versant_CalibrationHintText = 2132018352;

        public static int Widget_Versant_CalibrationPassageText = 2132018353;

        public static int Widget_Versant_CalibrationStepLabel = 2132018354;

        public static int Widget_Versant_CardCaptionText = 2132018355;

        public static int Widget_Versant_DemographicAnswerEditText = 2132018356;

        public static int Widget_Versant_DemographicChoiceButton = 2132018357;

        public static int Widget_Versant_DemographicChoiceButton_Left = 2132018358;

        public static int Widget_Versant_DemographicChoiceButton_Middle = 2132018359;

        public static int Widget_Versant_DemographicChoiceButton_Right = 2132018360;

        public static int Widget_Versant_DemographicQuestionText = 2132018361;

        public static int Widget_Versant_DialogBubbleContentText = 2132018362;

        public static int Widget_Versant_DialogBubbleTitleText = 2132018363;

        public static int Widget_Versant_DialogInstructionText = 2132018364;

        public static int Widget_Versant_DownloadEmptyText = 2132018365;

        public static int Widget_Versant_DownloadProgressLabel = 2132018366;

        public static int Widget_Versant_DownloadQueuedCount = 2132018367;

        public static int Widget_Versant_DownloadRowStatusLabel = 2132018368;

        public static int Widget_Versant_DownloadTinText = 2132018369;

        public static int Widget_Versant_EmphasisLabelText = 2132018370;

        public static int Widget_Versant_FieldLabelText = 2132018371;

        public static int Widget_Versant_HeroTitleText = 2132018372;

        public static int Widget_Versant_HomeCaptionText = 2132018373;

        public static int Widget_Versant_HomeSampleHintText = 2132018374;

        public static int Widget_Versant_InstructionBodyText = 2132018375;

        public static int Widget_Versant_LandingBodyText = 2132018376;

        public static int Widget_Versant_LandingCaptionText = 2132018377;

        public static int Widget_Versant_LandingWelcomeText = 2132018378;

        public static int Widget_Versant_PageHeaderText = 2132018379;

        public static int Widget_Versant_ProgressLabelText = 2132018380;

        public static int Widget_Versant_RecordingCountdownText = 2132018381;

       
        public static int Widget_Versant_SampleOptionSubtitle = 2132018382;

        
        public static int Widget_Versant_SampleOptionTitle = 2132018383;

        public static int Widget_Versant_ScoreReportProgressTitle = 2132018384;

        public static int Widget_Versant_ScoreReportRemainingTime = 2132018385;

        public static int Widget_Versant_SignInConsentText = 2132018386;

        
        public static int Widget_Versant_SignInFieldLabel = 2132018387;

        public static int Widget_Versant_SignOutHeroTitle = 2132018388;

        public static int Widget_Versant_SignOutProgressLabel = 2132018389;

        public static int Widget_Versant_SpeakingTipsBodyText = 2132018390;

        
        public static int Widget_Versant_TestSessionExitText = 2132018391;

        
        public static int Widget_Versant_TestSessionInstructionLabel = 2132018392;

        public static int Widget_Versant_TestSessionItemProgressText = 2132018393;

        public static int Widget_Versant_TestSessionNextLinkText = 2132018394;

        
        public static int Widget_Versant_TestSessionQuestionBodyText = 2132018395;

        public static int Widget_Versant_TestSessionSectionTitle = 2132018396;

        public static int Widget_Versant_TestSessionToolbar = 2132018397;

        public static int Widget_Versant_TestStatusActionLink = 2132018398;

        public static int Widget_Versant_TestStatusColumnHeader = 2132018399;

        public static int Widget_Versant_TestStatusDate = 2132018400;

        public static int Widget_Versant_TestStatusLabel = 2132018401;

        public static int Widget_Versant_TestStatusRemainingTime = 2132018402;

        public static int Widget_Versant_TestStatusTin = 2132018403;

        public static int Widget_Versant_TocDurationLabel = 2132018404;

        public static int Widget_Versant_TocPartLabel = 2132018405;

        public static int Widget_Versant_TocTestName = 2132018406;

        public static int Widget_Versant_TocTitleLabel = 2132018407;
    }

    /**
     * Groups attribute identifiers into arrays, each paired with index constants. A constant named
     * Array_attr holds the position of that attribute's identifier inside Array. For instance,
     * CircularProgressBar_max is 4, and CircularProgressBar[4] is 2130903828, which equals
     * attr.max. The same attribute sits at different positions in different arrays, so code should
     * use the constant that matches its array rather than a literal position.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Seven attribute identifiers in ascending order, each a literal copy of an attr field:
         * arcWidth, backgroundColor, filledColor, isReversed, max, progress and unfilledColor. The
         * array is a single shared object, so a write to an element is seen by every reader. It
         * must stay aligned with attr and with the seven index constants below.
         */
        public static int[] CircularProgressBar = {2130903097, 2130903113, 2130903524, 2130903636, 2130903828,
                2130903965, 2130904280};

        /**
         * Position 0, which holds attr.arcWidth, 2130903097.
         */
        public static int CircularProgressBar_arcWidth = 0;

        /**
         * Position 1, which holds attr.backgroundColor, 2130903113.
         */
        public static int CircularProgressBar_backgroundColor = 1;

        /**
         * Position 2 here, while the same attribute is at position 0 in FlatHorizontalProgressBar.
         * The constants belong to their own arrays and cannot be swapped.
         */
        public static int CircularProgressBar_filledColor = 2;

        /**
         * Position 3, which holds attr.isReversed, 2130903636. Only this array includes that
         * attribute.
         */
        public static int CircularProgressBar_isReversed = 3;

        /**
         * Position 4, which holds attr.max, 2130903828.
         */
        public static int CircularProgressBar_max = 4;

        /**
         * Position 5, which holds attr.progress, 2130903965.
         */
        public static int CircularProgressBar_progress = 5;

        /**
         * Position 6, the last one. Valid positions for this array therefore run from 0 to 6, and
         * its length is 7.
         */
        public static int CircularProgressBar_unfilledColor = 6;

        /**
         * Holds four of the attributes in CircularProgressBar, without arcWidth, backgroundColor
         * and isReversed. Each remaining attribute therefore sits at a lower position here: max
         * drops from 4 to 1, and unfilledColor from 6 to 3.
         */
        public static int[] FlatHorizontalProgressBar = {2130903524, 2130903828, 2130903965, 2130904280};

        /**
         * Position 0, which holds attr.filledColor, 2130903524.
         */
        public static int FlatHorizontalProgressBar_filledColor = 0;

        /**
         * Position 1, which holds attr.max, 2130903828.
         */
        public static int FlatHorizontalProgressBar_max = 1;

        /**
         * Position 2, which holds attr.progress, 2130903965.
         */
        public static int FlatHorizontalProgressBar_progress = 2;

        /**
         * Position 3, the last one in this four-element array, which holds attr.unfilledColor,
         * 2130904280.
         */
        public static int FlatHorizontalProgressBar_unfilledColor = 3;

        /**
         * Nine attribute identifiers copied from attr in ascending order: the seven color_
         * attributes, then margin_inside and num_steps. Valid positions are 0 through 8, and each
         * must match the index constant below that carries the same attribute name.
         */
        public static int[] VersantLevelIndicatorView = {2130903347, 2130903348, 2130903349, 2130903350, 2130903351,
                2130903352, 2130903353, 2130903780, 2130903913};

        /**
         * Position 0, which holds attr.color_disabled, 2130903347.
         */
        public static int VersantLevelIndicatorView_color_disabled = 0;

        /**
         * Position 1, which holds attr.color_high_active, 2130903348.
         */
        public static int VersantLevelIndicatorView_color_high_active = 1;

        /**
         * Position 2, which holds attr.color_high_inactive, 2130903349.
         */
        public static int VersantLevelIndicatorView_color_high_inactive = 2;

        /**
         * Position 3, which holds attr.color_low_active, 2130903350.
         */
        public static int VersantLevelIndicatorView_color_low_active = 3;

        /**
         * Position 4, which holds attr.color_low_inactive, 2130903351.
         */
        public static int VersantLevelIndicatorView_color_low_inactive = 4;

        /**
         * Position 5, which holds attr.color_medium_active, 2130903352.
         */
        public static int VersantLevelIndicatorView_color_medium_active = 5;

        /**
         * Position 6, which holds attr.color_medium_inactive, 2130903353, the last of the seven
         * consecutive color values.
         */
        public static int VersantLevelIndicatorView_color_medium_inactive = 6;

        /**
         * Position 7, which holds attr.margin_inside, 2130903780.
         */
        public static int VersantLevelIndicatorView_margin_inside = 7;

        /**
         * Position 8, which holds attr.num_steps, 2130903913, and is the final element of this
         * array.
         */
        public static int VersantLevelIndicatorView_num_steps = 8;
    }

    /**
     * Five keyboard identifiers, 2132148225 to 2132148229: letters, numbers, symbols and two
     * further symbol variants. Each is a separate entry, so moving from one keyboard to another
     * means referencing a different field.
     */
    public static final class xml {
        private xml() {
        }

        public static int keyboard_letters = 2132148225;

        public static int keyboard_numbers = 2132148226;

        public static int keyboard_symbols = 2132148227;

        public static int keyboard_symbols_1 = 2132148228;

        public static int keyboard_symbols_2 = 2132148229;
    }
}
