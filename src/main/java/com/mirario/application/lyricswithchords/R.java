package com.mirario.application.lyricswithchords;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int pref_author_priority = 0x7f030000;

        public static int pref_author_priority_values = 0x7f030001;

        public static int pref_chord_font = 0x7f030004;

        public static int pref_chord_font_values = 0x7f030005;

        public static int pref_chord_size = 0x7f030006;

        public static int pref_chord_size_values = 0x7f030007;

        public static int pref_chord_type = 0x7f030008;

        public static int pref_chord_type_values = 0x7f030009;

        public static int pref_chords_color = 0x7f03000a;

        public static int pref_chords_color_values = 0x7f03000b;

        public static int pref_detect_chord_layout = 0x7f03000c;

        public static int pref_detect_chord_layout_values = 0x7f03000d;

        public static int pref_detect_chord_size = 0x7f03000e;

        public static int pref_detect_chord_size_values = 0x7f03000f;

        public static int pref_font = 0x7f030010;
        public static int pref_font_name = 0x7f030011;
        public static int pref_font_name_values = 0x7f030012;

        public static int pref_font_values = 0x7f030013;

        public static int pref_guitar_bank = 0x7f030014;

        public static int pref_guitar_bank_values = 0x7f030015;

        public static int pref_note_system = 0x7f030016;

        public static int pref_note_system_values = 0x7f030017;

        public static int pref_ukulele_bank = 0x7f030018;

        public static int pref_ukulele_bank_values = 0x7f030019;

    }

    public static final class color {
        private color() {
        }

        public static int black_chords_color = 0x7f060021;

        public static int black_colorAccent = 0x7f060022;

        public static int black_colorPrimary = 0x7f060023;

        public static int black_colorPrimaryDark = 0x7f060024;

        public static int black_color_background = 0x7f060025;

        public static int black_color_background_dialog = 0x7f060026;

        public static int black_color_primary_text = 0x7f060027;

        public static int black_color_secondary_text = 0x7f060028;

        public static int black_color_tertiary_text = 0x7f060029;

        public static int black_color_toolbar = 0x7f06002a;

        public static int black_transparent_color_1 = 0x7f06002b;

        public static int black_transparent_color_2 = 0x7f06002c;

        public static int grunge_paper_chords_color = 0x7f060076;

        public static int grunge_paper_colorAccent = 0x7f060077;

        public static int grunge_paper_colorPrimary = 0x7f060078;

        public static int grunge_paper_colorPrimaryDark = 0x7f060079;

        public static int grunge_paper_color_background = 0x7f06007a;

        public static int grunge_paper_color_primary_text = 0x7f06007b;

        public static int grunge_paper_color_secondary_text = 0x7f06007c;

        public static int grunge_paper_color_tertiary_text = 0x7f06007d;

        public static int grunge_paper_transparent_color_1 = 0x7f06007e;

        public static int grunge_paper_transparent_color_2 = 0x7f06007f;

        public static int grunge_paper_transparent_color_21 = 0x7f060080;

        public static int jeans_chords_color = 0x7f060083;

        public static int jeans_colorAccent = 0x7f060084;

        public static int jeans_colorPrimary = 0x7f060085;

        public static int jeans_colorPrimaryDark = 0x7f060086;

        public static int jeans_color_background = 0x7f060087;

        public static int jeans_color_primary_text = 0x7f060088;

        public static int jeans_color_secondary_text = 0x7f060089;

        public static int jeans_color_tertiary_text = 0x7f06008a;

        public static int jeans_transparent_color_1 = 0x7f06008b;

        public static int jeans_transparent_color_2 = 0x7f06008c;

        public static int jeans_transparent_color_21 = 0x7f06008d;

        public static int music_chords_color = 0x7f060319;

        public static int music_colorAccent = 0x7f06031a;

        public static int music_colorPrimary = 0x7f06031b;

        public static int music_colorPrimaryDark = 0x7f06031c;

        public static int music_color_background = 0x7f06031d;

        public static int music_color_primary_text = 0x7f06031e;

        public static int music_color_secondary_text = 0x7f06031f;

        public static int music_color_tertiary_text = 0x7f060320;

        public static int music_transparent_color_1 = 0x7f060321;

        public static int music_transparent_color_2 = 0x7f060322;

        public static int music_transparent_color_21 = 0x7f060323;

        public static int notepad_chords_color = 0x7f060324;

        public static int notepad_colorAccent = 0x7f060325;

        public static int notepad_colorPrimary = 0x7f060326;

        public static int notepad_colorPrimaryDark = 0x7f060327;

        public static int notepad_color_background = 0x7f060328;

        public static int notepad_color_background_tab = 0x7f060329;

        public static int notepad_color_primary_text = 0x7f06032a;

        public static int notepad_color_secondary_text = 0x7f06032b;

        public static int notepad_color_tertiary_text = 0x7f06032c;

        public static int notepad_transparent_color_1 = 0x7f06032d;

        public static int notepad_transparent_color_2 = 0x7f06032e;

        public static int rose_chords_color = 0x7f06033c;

        public static int rose_colorAccent = 0x7f06033d;

        public static int rose_colorPrimary = 0x7f06033e;

        public static int rose_colorPrimaryDark = 0x7f06033f;

        public static int rose_color_background = 0x7f060340;

        public static int rose_color_primary_text = 0x7f060341;

        public static int rose_color_secondary_text = 0x7f060342;

        public static int rose_color_tertiary_text = 0x7f060343;

        public static int rose_transparent_color_1 = 0x7f060344;

        public static int rose_transparent_color_2 = 0x7f060345;

        public static int rose_transparent_color_21 = 0x7f060346;

        public static int white_chords_color = 0x7f060353;

        public static int white_colorAccent = 0x7f060354;

        public static int white_colorPrimary = 0x7f060355;

        public static int white_colorPrimaryDark = 0x7f060356;

        public static int white_color_background = 0x7f060357;

        public static int white_color_primary_text = 0x7f060358;

        public static int white_color_secondary_text = 0x7f060359;

        public static int white_color_tertiary_text = 0x7f06035a;

        public static int white_color_toolbar = 0x7f06035b;

        public static int white_navigationbar_color = 0x7f06035c;

        public static int white_transparent_color_1 = 0x7f06035d;

        public static int white_transparent_color_2 = 0x7f06035e;

    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 0x7f070051;

        public static int activity_vertical_margin = 0x7f070052;

        public static int fab_margin = 0x7f070094;

        public static int nav_header_height = 0x7f07030a;

        public static int nav_header_vertical_spacing = 0x7f07030b;

        public static int textview_horizontal_margin = 0x7f07031b;

        public static int textview_vertical_margin = 0x7f07031c;

    }

    public static final class drawable {
        private drawable() {
        }

        public static int abs__ab_transparent_dark_holo_jeans = 0x7f080077;

        public static int abs__ab_transparent_dark_holo_music = 0x7f080078;

        public static int abs__ab_transparent_dark_holo_rose = 0x7f080079;

        public static int abs__ab_transparent_light_holo_1 = 0x7f08007a;

        public static int abs__list_focused_holo_1 = 0x7f08007b;

        public static int abs__list_focused_holo_jeans = 0x7f08007c;

        public static int abs__list_focused_holo_music = 0x7f08007d;

        public static int abs__list_focused_holo_rose = 0x7f08007e;

        public static int abs__list_pressed_holo_dark_1 = 0x7f08007f;

        public static int abs__list_pressed_holo_dark_jeans = 0x7f080080;

        public static int abs__list_pressed_holo_dark_music = 0x7f080081;

        public static int abs__list_pressed_holo_dark_rose = 0x7f080082;

        public static int abs__tab_selected_focused_holo_1 = 0x7f080083;

        public static int abs__tab_selected_focused_holo_jeans = 0x7f080084;

        public static int abs__tab_selected_focused_holo_music = 0x7f080085;

        public static int abs__tab_selected_focused_holo_rose = 0x7f080086;

        public static int abs__tab_selected_holo_1 = 0x7f080087;

        public static int abs__tab_selected_holo_jeans = 0x7f080088;

        public static int abs__tab_selected_holo_music = 0x7f080089;

        public static int abs__tab_selected_holo_rose = 0x7f08008a;

        public static int abs__tab_unselected_pressed_holo_1 = 0x7f08008b;

        public static int abs__tab_unselected_pressed_holo_jeans = 0x7f08008c;

        public static int abs__tab_unselected_pressed_holo_music = 0x7f08008d;

        public static int abs__tab_unselected_pressed_holo_rose = 0x7f08008e;

        public static int al120 = 0x7f080091;

        public static int al121 = 0x7f080092;

        public static int al13 = 0x7f080093;

        public static int al14 = 0x7f080094;

        public static int al141 = 0x7f080095;

        public static int al161 = 0x7f080096;

        public static int al18 = 0x7f080097;

        public static int al183 = 0x7f080098;

        public static int al230 = 0x7f080099;

        public static int al265 = 0x7f08009a;

        public static int al33 = 0x7f08009b;

        public static int al337 = 0x7f08009c;

        public static int al339 = 0x7f08009d;

        public static int al34 = 0x7f08009e;

        public static int al347 = 0x7f08009f;

        public static int al35 = 0x7f0800a0;

        public static int al36 = 0x7f0800a1;

        public static int al360 = 0x7f0800a2;

        public static int al364 = 0x7f0800a3;

        public static int al37 = 0x7f0800a4;

        public static int al38 = 0x7f0800a5;

        public static int al39 = 0x7f0800a6;

        public static int al4 = 0x7f0800a7;

        public static int al40 = 0x7f0800a8;

        public static int al41 = 0x7f0800a9;

        public static int al42 = 0x7f0800aa;

        public static int al43 = 0x7f0800ab;

        public static int al45 = 0x7f0800ac;

        public static int al46 = 0x7f0800ad;

        public static int al48 = 0x7f0800ae;

        public static int al498 = 0x7f0800af;

        public static int al5 = 0x7f0800b0;

        public static int al504 = 0x7f0800b1;

        public static int al508 = 0x7f0800b2;

        public static int al509 = 0x7f0800b3;

        public static int al510 = 0x7f0800b4;

        public static int al511 = 0x7f0800b5;

        public static int al512 = 0x7f0800b6;

        public static int al513 = 0x7f0800b7;

        public static int al514 = 0x7f0800b8;

        public static int al515 = 0x7f0800b9;

        public static int al516 = 0x7f0800ba;

        public static int al517 = 0x7f0800bb;

        public static int al518 = 0x7f0800bc;

        public static int al519 = 0x7f0800bd;

        public static int al520 = 0x7f0800be;

        public static int al521 = 0x7f0800bf;

        public static int al522 = 0x7f0800c0;

        public static int al523 = 0x7f0800c1;

        public static int al524 = 0x7f0800c2;

        public static int al525 = 0x7f0800c3;

        public static int al526 = 0x7f0800c4;

        public static int al527 = 0x7f0800c5;

        public static int al528 = 0x7f0800c6;

        public static int al529 = 0x7f0800c7;

        public static int al530 = 0x7f0800c8;

        public static int al531 = 0x7f0800c9;

        public static int al532 = 0x7f0800ca;

        public static int al533 = 0x7f0800cb;

        public static int al534 = 0x7f0800cc;

        public static int al535 = 0x7f0800cd;

        public static int al536 = 0x7f0800ce;

        public static int al537 = 0x7f0800cf;

        public static int al538 = 0x7f0800d0;

        public static int al539 = 0x7f0800d1;

        public static int al540 = 0x7f0800d2;

        public static int al541 = 0x7f0800d3;

        public static int al542 = 0x7f0800d4;

        public static int al543 = 0x7f0800d5;

        public static int al544 = 0x7f0800d6;

        public static int al545 = 0x7f0800d7;

        public static int al546 = 0x7f0800d8;

        public static int al547 = 0x7f0800d9;

        public static int al548 = 0x7f0800da;

        public static int al549 = 0x7f0800db;

        public static int al550 = 0x7f0800dc;

        public static int al551 = 0x7f0800dd;

        public static int al552 = 0x7f0800de;

        public static int al553 = 0x7f0800df;

        public static int al554 = 0x7f0800e0;

        public static int al555 = 0x7f0800e1;

        public static int al556 = 0x7f0800e2;

        public static int al557 = 0x7f0800e3;

        public static int al558 = 0x7f0800e4;

        public static int al559 = 0x7f0800e5;

        public static int al560 = 0x7f0800e6;

        public static int al561 = 0x7f0800e7;

        public static int al562 = 0x7f0800e8;

        public static int al563 = 0x7f0800e9;

        public static int al564 = 0x7f0800ea;

        public static int al565 = 0x7f0800eb;

        public static int al566 = 0x7f0800ec;

        public static int al567 = 0x7f0800ed;

        public static int al568 = 0x7f0800ee;

        public static int al569 = 0x7f0800ef;

        public static int al570 = 0x7f0800f0;

        public static int al571 = 0x7f0800f1;

        public static int al572 = 0x7f0800f2;

        public static int al573 = 0x7f0800f3;

        public static int al574 = 0x7f0800f4;

        public static int al575 = 0x7f0800f5;

        public static int al576 = 0x7f0800f6;

        public static int al577 = 0x7f0800f7;

        public static int al578 = 0x7f0800f8;

        public static int al579 = 0x7f0800f9;

        public static int al580 = 0x7f0800fa;

        public static int al581 = 0x7f0800fb;

        public static int al582 = 0x7f0800fc;

        public static int al583 = 0x7f0800fd;

        public static int al584 = 0x7f0800fe;

        public static int al585 = 0x7f0800ff;

        public static int al586 = 0x7f080100;

        public static int al587 = 0x7f080101;

        public static int al588 = 0x7f080102;

        public static int al589 = 0x7f080103;

        public static int al590 = 0x7f080104;

        public static int al591 = 0x7f080105;

        public static int al592 = 0x7f080106;

        public static int al593 = 0x7f080107;

        public static int al594 = 0x7f080108;

        public static int al595 = 0x7f080109;

        public static int al596 = 0x7f08010a;

        public static int al597 = 0x7f08010b;

        public static int al598 = 0x7f08010c;

        public static int al599 = 0x7f08010d;

        public static int al6 = 0x7f08010e;

        public static int al600 = 0x7f08010f;

        public static int al601 = 0x7f080110;

        public static int al602 = 0x7f080111;

        public static int al603 = 0x7f080112;

        public static int al604 = 0x7f080113;

        public static int al605 = 0x7f080114;

        public static int al606 = 0x7f080115;

        public static int al607 = 0x7f080116;

        public static int al608 = 0x7f080117;

        public static int al609 = 0x7f080118;

        public static int al61 = 0x7f080119;

        public static int al610 = 0x7f08011a;

        public static int al611 = 0x7f08011b;

        public static int al612 = 0x7f08011c;

        public static int al613 = 0x7f08011d;

        public static int al614 = 0x7f08011e;

        public static int al615 = 0x7f08011f;

        public static int al616 = 0x7f080120;

        public static int al617 = 0x7f080121;

        public static int al618 = 0x7f080122;

        public static int al619 = 0x7f080123;

        public static int al620 = 0x7f080124;

        public static int al621 = 0x7f080125;

        public static int al622 = 0x7f080126;

        public static int al623 = 0x7f080127;

        public static int al624 = 0x7f080128;

        public static int al625 = 0x7f080129;

        public static int al626 = 0x7f08012a;

        public static int al627 = 0x7f08012b;

        public static int al628 = 0x7f08012c;

        public static int al629 = 0x7f08012d;

        public static int al630 = 0x7f08012e;

        public static int al631 = 0x7f08012f;

        public static int al632 = 0x7f080130;

        public static int al67 = 0x7f080131;

        public static int al69 = 0x7f080132;

        public static int al7 = 0x7f080133;

        public static int al73 = 0x7f080134;

        public static int al77 = 0x7f080135;

        public static int al86 = 0x7f080136;

        public static int al9 = 0x7f080137;

        public static int al90 = 0x7f080138;

        public static int ale1 = 0x7f080139;

        public static int ale10 = 0x7f08013a;

        public static int ale11 = 0x7f08013b;

        public static int ale12 = 0x7f08013c;

        public static int ale13 = 0x7f08013d;

        public static int ale14 = 0x7f08013e;

        public static int ale2 = 0x7f08013f;

        public static int ale3 = 0x7f080140;

        public static int ale4 = 0x7f080141;

        public static int ale5 = 0x7f080142;

        public static int ale6 = 0x7f080143;

        public static int ale7 = 0x7f080144;

        public static int ale8 = 0x7f080145;

        public static int ale9 = 0x7f080146;

        public static int bottom_transparent = 0x7f080149;

        public static int bottom_transparent_dark_bottom = 0x7f08014a;

        public static int bottom_transparent_dark_holo = 0x7f08014b;

        public static int bottom_transparent_dark_holo_ads = 0x7f08014c;

        public static int bottom_transparent_light_bottom = 0x7f08014d;

        public static int bottom_transparent_light_holo = 0x7f08014e;

        public static int bottom_transparent_light_holo_ads = 0x7f08014f;

        public static int btn_keyboard_key_dark_normal_off_holo = 0x7f080154;

        public static int btn_keyboard_key_dark_normal_on_holo = 0x7f080155;

        public static int btn_keyboard_key_grungepaper_normal_off_holo = 0x7f080156;

        public static int btn_keyboard_key_grungepaper_normal_on_holo = 0x7f080157;

        public static int btn_keyboard_key_jeans_normal_off_holo = 0x7f080158;

        public static int btn_keyboard_key_jeans_normal_on_holo = 0x7f080159;

        public static int btn_keyboard_key_light_normal_off_holo = 0x7f08015a;

        public static int btn_keyboard_key_light_normal_on_holo = 0x7f08015b;

        public static int btn_keyboard_key_music_normal_on_holo = 0x7f08015c;

        public static int btn_keyboard_key_rose_normal_on_holo = 0x7f08015d;

        public static int chord_theme_dark_chordbackgroundempty = 0x7f080162;

        public static int chord_theme_light_chordbackgroundempty = 0x7f080163;

        public static int empty = 0x7f08017c;

        public static int header = 0x7f08017f;

        public static int header_denim = 0x7f080180;

        public static int header_grungepaper = 0x7f080181;

        public static int header_light = 0x7f080182;

        public static int header_music = 0x7f080183;

        public static int header_notepad = 0x7f080184;

        public static int header_rose = 0x7f080185;

        public static int ic_menu_camera = 0x7f08018d;

        public static int ic_menu_gallery = 0x7f08018e;

        public static int ic_menu_manage = 0x7f08018f;

        public static int ic_menu_send = 0x7f080190;

        public static int ic_menu_share = 0x7f080191;

        public static int ic_menu_slideshow = 0x7f080192;

        public static int scrollback_dark_2_type = 0x7f0801df;

        public static int scrollback_dark_type = 0x7f0801e0;

        public static int scrollback_light_2_type = 0x7f0801e1;

        public static int scrollback_light_type = 0x7f0801e2;

        public static int shadow = 0x7f0801e3;

        public static int side_nav_bar = 0x7f0801e4;

        public static int theme_dark_add_author = 0x7f0801e6;

        public static int theme_dark_add_song = 0x7f0801e7;

        public static int theme_dark_album = 0x7f0801e8;

        public static int theme_dark_arrow_13 = 0x7f0801e9;

        public static int theme_dark_arrow_14 = 0x7f0801ea;

        public static int theme_dark_arrow_15 = 0x7f0801eb;

        public static int theme_dark_arrow_16 = 0x7f0801ec;

        public static int theme_dark_arrow_25 = 0x7f0801ed;

        public static int theme_dark_arrow_31 = 0x7f0801ee;

        public static int theme_dark_arrow_41 = 0x7f0801ef;

        public static int theme_dark_arrow_46 = 0x7f0801f0;

        public static int theme_dark_arrow_51 = 0x7f0801f1;

        public static int theme_dark_arrow_52 = 0x7f0801f2;

        public static int theme_dark_arrow_61 = 0x7f0801f3;

        public static int theme_dark_arrow_64 = 0x7f0801f4;

        public static int theme_dark_author = 0x7f0801f5;

        public static int theme_dark_author_blocked = 0x7f0801f6;

        public static int theme_dark_author_favorite = 0x7f0801f7;

        public static int theme_dark_author_many = 0x7f0801f8;

        public static int theme_dark_author_many_blocked = 0x7f0801f9;

        public static int theme_dark_author_many_favorite = 0x7f0801fa;

        public static int theme_dark_author_one = 0x7f0801fb;

        public static int theme_dark_author_one_blocked = 0x7f0801fc;

        public static int theme_dark_author_one_favorite = 0x7f0801fd;

        public static int theme_dark_barre12 = 0x7f0801fe;

        public static int theme_dark_barre13 = 0x7f0801ff;

        public static int theme_dark_barre14 = 0x7f080200;

        public static int theme_dark_barre15 = 0x7f080201;

        public static int theme_dark_barre16 = 0x7f080202;

        public static int theme_dark_barre23 = 0x7f080203;

        public static int theme_dark_barre24 = 0x7f080204;

        public static int theme_dark_barre25 = 0x7f080205;

        public static int theme_dark_barre26 = 0x7f080206;

        public static int theme_dark_barre34 = 0x7f080207;

        public static int theme_dark_barre35 = 0x7f080208;

        public static int theme_dark_barre36 = 0x7f080209;

        public static int theme_dark_barre45 = 0x7f08020a;

        public static int theme_dark_barre46 = 0x7f08020b;

        public static int theme_dark_barre56 = 0x7f08020c;

        public static int theme_dark_black_active = 0x7f08020d;

        public static int theme_dark_black_s = 0x7f08020e;

        public static int theme_dark_black_w = 0x7f08020f;

        public static int theme_dark_changechord = 0x7f080210;

        public static int theme_dark_chord_base = 0x7f080211;

        public static int theme_dark_chord_base_ukulele = 0x7f080212;

        public static int theme_dark_chord_base_unknown = 0x7f080213;

        public static int theme_dark_chord_base_unknown_ukulele = 0x7f080214;

        public static int theme_dark_chord_minus = 0x7f080215;

        public static int theme_dark_chord_plus = 0x7f080216;

        public static int theme_dark_chordbackground_type = 0x7f080217;

        public static int theme_dark_chords_w = 0x7f080218;

        public static int theme_dark_delete_author = 0x7f080219;

        public static int theme_dark_delete_song = 0x7f08021a;

        public static int theme_dark_edit_author = 0x7f08021b;

        public static int theme_dark_edit_song = 0x7f08021c;

        public static int theme_dark_edit_title = 0x7f08021d;

        public static int theme_dark_email = 0x7f08021e;

        public static int theme_dark_facebook = 0x7f08021f;

        public static int theme_dark_favorite_0_active = 0x7f080220;

        public static int theme_dark_favorite_0_w = 0x7f080221;

        public static int theme_dark_favorite_1_active = 0x7f080222;

        public static int theme_dark_favorite_1_w = 0x7f080223;

        public static int theme_dark_favorite_active = 0x7f080224;

        public static int theme_dark_favorite_s = 0x7f080225;

        public static int theme_dark_favorite_w = 0x7f080226;

        public static int theme_dark_finger1 = 0x7f080227;

        public static int theme_dark_finger2 = 0x7f080228;

        public static int theme_dark_finger3 = 0x7f080229;

        public static int theme_dark_finger4 = 0x7f08022a;

        public static int theme_dark_finger_a = 0x7f08022b;

        public static int theme_dark_finger_e = 0x7f08022c;

        public static int theme_dark_finger_i = 0x7f08022d;

        public static int theme_dark_finger_m = 0x7f08022e;

        public static int theme_dark_finger_p = 0x7f08022f;

        public static int theme_dark_flat = 0x7f080230;

        public static int theme_dark_fret1 = 0x7f080231;

        public static int theme_dark_fret2 = 0x7f080232;

        public static int theme_dark_fret3 = 0x7f080233;

        public static int theme_dark_fret4 = 0x7f080234;

        public static int theme_dark_fret5 = 0x7f080235;

        public static int theme_dark_fret6 = 0x7f080236;

        public static int theme_dark_fret7 = 0x7f080237;

        public static int theme_dark_fret8 = 0x7f080238;

        public static int theme_dark_fret9 = 0x7f080239;

        public static int theme_dark_freta = 0x7f08023a;

        public static int theme_dark_fretb = 0x7f08023b;

        public static int theme_dark_fretc = 0x7f08023c;

        public static int theme_dark_guitar_tuner = 0x7f08023d;

        public static int theme_dark_help_background = 0x7f08023e;

        public static int theme_dark_history = 0x7f08023f;

        public static int theme_dark_history_active = 0x7f080240;

        public static int theme_dark_load_song = 0x7f080241;

        public static int theme_dark_muffle = 0x7f080242;

        public static int theme_dark_natural = 0x7f080243;

        public static int theme_dark_nav_album = 0x7f080244;

        public static int theme_dark_nav_author_many = 0x7f080245;

        public static int theme_dark_nav_author_one = 0x7f080246;

        public static int theme_dark_nav_chord = 0x7f080247;

        public static int theme_dark_nav_chord_uk = 0x7f080248;

        public static int theme_dark_nav_fork = 0x7f080249;

        public static int theme_dark_nav_history = 0x7f08024a;

        public static int theme_dark_nav_home = 0x7f08024b;

        public static int theme_dark_nav_other = 0x7f08024c;

        public static int theme_dark_nav_search = 0x7f08024d;

        public static int theme_dark_nav_settings = 0x7f08024e;

        public static int theme_dark_note = 0x7f08024f;

        public static int theme_dark_o = 0x7f080250;

        public static int theme_dark_pattern_base_16 = 0x7f080251;

        public static int theme_dark_pattern_base_4 = 0x7f080252;

        public static int theme_dark_pattern_base_6 = 0x7f080253;

        public static int theme_dark_pattern_base_8 = 0x7f080254;

        public static int theme_dark_save_text = 0x7f080255;

        public static int theme_dark_scroll_1 = 0x7f080256;

        public static int theme_dark_scroll_10 = 0x7f080257;

        public static int theme_dark_scroll_2 = 0x7f080258;

        public static int theme_dark_scroll_3 = 0x7f080259;

        public static int theme_dark_scroll_4 = 0x7f08025a;

        public static int theme_dark_scroll_5 = 0x7f08025b;

        public static int theme_dark_scroll_6 = 0x7f08025c;

        public static int theme_dark_scroll_7 = 0x7f08025d;

        public static int theme_dark_scroll_8 = 0x7f08025e;

        public static int theme_dark_scroll_9 = 0x7f08025f;

        public static int theme_dark_scroll_decrease = 0x7f080260;

        public static int theme_dark_scroll_increase = 0x7f080261;

        public static int theme_dark_scroll_pause = 0x7f080262;

        public static int theme_dark_scroll_play = 0x7f080263;

        public static int theme_dark_search = 0x7f080264;

        public static int theme_dark_settings = 0x7f080265;

        public static int theme_dark_sharp = 0x7f080266;

        public static int theme_dark_song = 0x7f080267;

        public static int theme_dark_song_favorite = 0x7f080268;

        public static int theme_dark_theme = 0x7f080269;

        public static int theme_dark_white_active = 0x7f08026a;

        public static int theme_dark_white_s = 0x7f08026b;

        public static int theme_dark_white_w = 0x7f08026c;

        public static int theme_dark_wordwrap_s = 0x7f08026d;

        public static int theme_dark_wordwrap_w = 0x7f08026e;

        public static int theme_dark_x = 0x7f08026f;

        public static int theme_dark_youtube_w = 0x7f080270;

        public static int theme_dark_zoom_minus = 0x7f080271;

        public static int theme_dark_zoom_plus = 0x7f080272;

        public static int theme_grungepaper_add_author = 0x7f080273;

        public static int theme_grungepaper_add_song = 0x7f080274;

        public static int theme_grungepaper_album = 0x7f080275;

        public static int theme_grungepaper_author = 0x7f080276;

        public static int theme_grungepaper_author_blocked = 0x7f080277;

        public static int theme_grungepaper_author_favorite = 0x7f080278;

        public static int theme_grungepaper_author_many = 0x7f080279;

        public static int theme_grungepaper_author_many_blocked = 0x7f08027a;

        public static int theme_grungepaper_author_many_favorite = 0x7f08027b;

        public static int theme_grungepaper_author_one = 0x7f08027c;

        public static int theme_grungepaper_author_one_blocked = 0x7f08027d;

        public static int theme_grungepaper_author_one_favorite = 0x7f08027e;

        public static int theme_grungepaper_background = 0x7f08027f;

        public static int theme_grungepaper_black_active = 0x7f080280;

        public static int theme_grungepaper_black_s = 0x7f080281;

        public static int theme_grungepaper_black_w = 0x7f080282;

        public static int theme_grungepaper_chord_minus = 0x7f080283;

        public static int theme_grungepaper_chord_plus = 0x7f080284;

        public static int theme_grungepaper_chordbackground_type = 0x7f080285;

        public static int theme_grungepaper_chords_w = 0x7f080286;

        public static int theme_grungepaper_delete_author = 0x7f080287;

        public static int theme_grungepaper_delete_song = 0x7f080288;

        public static int theme_grungepaper_edit_author = 0x7f080289;

        public static int theme_grungepaper_edit_song = 0x7f08028a;

        public static int theme_grungepaper_edit_title = 0x7f08028b;

        public static int theme_grungepaper_email = 0x7f08028c;

        public static int theme_grungepaper_facebook = 0x7f08028d;

        public static int theme_grungepaper_favorite_0_active = 0x7f08028e;

        public static int theme_grungepaper_favorite_0_w = 0x7f08028f;

        public static int theme_grungepaper_favorite_1_active = 0x7f080290;

        public static int theme_grungepaper_favorite_1_w = 0x7f080291;

        public static int theme_grungepaper_favorite_active = 0x7f080292;

        public static int theme_grungepaper_favorite_s = 0x7f080293;

        public static int theme_grungepaper_favorite_w = 0x7f080294;

        public static int theme_grungepaper_guitar_tuner = 0x7f080295;

        public static int theme_grungepaper_history = 0x7f080296;

        public static int theme_grungepaper_history_active = 0x7f080297;

        public static int theme_grungepaper_info = 0x7f080298;

        public static int theme_grungepaper_info_active = 0x7f080299;

        public static int theme_grungepaper_load_song = 0x7f08029a;

        public static int theme_grungepaper_save_text = 0x7f08029b;

        public static int theme_grungepaper_scroll_1 = 0x7f08029c;

        public static int theme_grungepaper_scroll_10 = 0x7f08029d;

        public static int theme_grungepaper_scroll_2 = 0x7f08029e;

        public static int theme_grungepaper_scroll_3 = 0x7f08029f;

        public static int theme_grungepaper_scroll_4 = 0x7f0802a0;

        public static int theme_grungepaper_scroll_5 = 0x7f0802a1;

        public static int theme_grungepaper_scroll_6 = 0x7f0802a2;

        public static int theme_grungepaper_scroll_7 = 0x7f0802a3;

        public static int theme_grungepaper_scroll_8 = 0x7f0802a4;

        public static int theme_grungepaper_scroll_9 = 0x7f0802a5;

        public static int theme_grungepaper_scroll_decrease = 0x7f0802a6;

        public static int theme_grungepaper_scroll_increase = 0x7f0802a7;

        public static int theme_grungepaper_scroll_pause = 0x7f0802a8;

        public static int theme_grungepaper_scroll_play = 0x7f0802a9;

        public static int theme_grungepaper_search = 0x7f0802aa;

        public static int theme_grungepaper_settings = 0x7f0802ab;

        public static int theme_grungepaper_song = 0x7f0802ac;

        public static int theme_grungepaper_song_favorite = 0x7f0802ad;

        public static int theme_grungepaper_theme = 0x7f0802ae;

        public static int theme_grungepaper_white_active = 0x7f0802af;

        public static int theme_grungepaper_white_s = 0x7f0802b0;

        public static int theme_grungepaper_white_w = 0x7f0802b1;

        public static int theme_grungepaper_wordwrap_s = 0x7f0802b2;

        public static int theme_grungepaper_wordwrap_w = 0x7f0802b3;

        public static int theme_grungepaper_youtube_w = 0x7f0802b4;

        public static int theme_grungepaper_zoom_minus = 0x7f0802b5;

        public static int theme_grungepaper_zoom_plus = 0x7f0802b6;

        public static int theme_jeans_add_author = 0x7f0802b7;

        public static int theme_jeans_add_song = 0x7f0802b8;

        public static int theme_jeans_album = 0x7f0802b9;

        public static int theme_jeans_author = 0x7f0802ba;

        public static int theme_jeans_author_blocked = 0x7f0802bb;

        public static int theme_jeans_author_favorite = 0x7f0802bc;

        public static int theme_jeans_author_many = 0x7f0802bd;

        public static int theme_jeans_author_many_blocked = 0x7f0802be;

        public static int theme_jeans_author_many_favorite = 0x7f0802bf;

        public static int theme_jeans_author_one = 0x7f0802c0;

        public static int theme_jeans_author_one_blocked = 0x7f0802c1;

        public static int theme_jeans_author_one_favorite = 0x7f0802c2;

        public static int theme_jeans_background = 0x7f0802c3;

        public static int theme_jeans_black_active = 0x7f0802c4;

        public static int theme_jeans_black_s = 0x7f0802c5;

        public static int theme_jeans_black_w = 0x7f0802c6;

        public static int theme_jeans_chord_minus = 0x7f0802c7;

        public static int theme_jeans_chord_plus = 0x7f0802c8;

        public static int theme_jeans_chordbackground_type = 0x7f0802c9;

        public static int theme_jeans_chords_w = 0x7f0802ca;

        public static int theme_jeans_delete_author = 0x7f0802cb;

        public static int theme_jeans_delete_song = 0x7f0802cc;

        public static int theme_jeans_edit_author = 0x7f0802cd;

        public static int theme_jeans_edit_song = 0x7f0802ce;

        public static int theme_jeans_edit_title = 0x7f0802cf;

        public static int theme_jeans_email = 0x7f0802d0;

        public static int theme_jeans_facebook = 0x7f0802d1;

        public static int theme_jeans_favorite_0_active = 0x7f0802d2;

        public static int theme_jeans_favorite_0_w = 0x7f0802d3;

        public static int theme_jeans_favorite_1_active = 0x7f0802d4;

        public static int theme_jeans_favorite_1_w = 0x7f0802d5;

        public static int theme_jeans_favorite_active = 0x7f0802d6;

        public static int theme_jeans_favorite_s = 0x7f0802d7;

        public static int theme_jeans_favorite_w = 0x7f0802d8;

        public static int theme_jeans_guitar_tuner = 0x7f0802d9;

        public static int theme_jeans_history = 0x7f0802da;

        public static int theme_jeans_history_active = 0x7f0802db;

        public static int theme_jeans_info = 0x7f0802dc;

        public static int theme_jeans_info_active = 0x7f0802dd;

        public static int theme_jeans_load_song = 0x7f0802de;

        public static int theme_jeans_save_text = 0x7f0802df;

        public static int theme_jeans_scroll_1 = 0x7f0802e0;

        public static int theme_jeans_scroll_10 = 0x7f0802e1;

        public static int theme_jeans_scroll_2 = 0x7f0802e2;

        public static int theme_jeans_scroll_3 = 0x7f0802e3;

        public static int theme_jeans_scroll_4 = 0x7f0802e4;

        public static int theme_jeans_scroll_5 = 0x7f0802e5;

        public static int theme_jeans_scroll_6 = 0x7f0802e6;

        public static int theme_jeans_scroll_7 = 0x7f0802e7;

        public static int theme_jeans_scroll_8 = 0x7f0802e8;

        public static int theme_jeans_scroll_9 = 0x7f0802e9;

        public static int theme_jeans_scroll_decrease = 0x7f0802ea;

        public static int theme_jeans_scroll_increase = 0x7f0802eb;

        public static int theme_jeans_scroll_pause = 0x7f0802ec;

        public static int theme_jeans_scroll_play = 0x7f0802ed;

        public static int theme_jeans_search = 0x7f0802ee;

        public static int theme_jeans_settings = 0x7f0802ef;

        public static int theme_jeans_song = 0x7f0802f0;

        public static int theme_jeans_song_favorite = 0x7f0802f1;

        public static int theme_jeans_theme = 0x7f0802f2;

        public static int theme_jeans_white_active = 0x7f0802f3;

        public static int theme_jeans_white_s = 0x7f0802f4;

        public static int theme_jeans_white_w = 0x7f0802f5;

        public static int theme_jeans_wordwrap_s = 0x7f0802f6;

        public static int theme_jeans_wordwrap_w = 0x7f0802f7;

        public static int theme_jeans_youtube_w = 0x7f0802f8;

        public static int theme_jeans_zoom_minus = 0x7f0802f9;

        public static int theme_jeans_zoom_plus = 0x7f0802fa;

        public static int theme_light_add_author = 0x7f0802fb;

        public static int theme_light_add_song = 0x7f0802fc;

        public static int theme_light_album = 0x7f0802fd;

        public static int theme_light_arrow_13 = 0x7f0802fe;

        public static int theme_light_arrow_14 = 0x7f0802ff;

        public static int theme_light_arrow_15 = 0x7f080300;

        public static int theme_light_arrow_16 = 0x7f080301;

        public static int theme_light_arrow_25 = 0x7f080302;

        public static int theme_light_arrow_31 = 0x7f080303;

        public static int theme_light_arrow_41 = 0x7f080304;

        public static int theme_light_arrow_46 = 0x7f080305;

        public static int theme_light_arrow_51 = 0x7f080306;

        public static int theme_light_arrow_52 = 0x7f080307;

        public static int theme_light_arrow_61 = 0x7f080308;

        public static int theme_light_arrow_64 = 0x7f080309;

        public static int theme_light_author = 0x7f08030a;

        public static int theme_light_author_blocked = 0x7f08030b;

        public static int theme_light_author_favorite = 0x7f08030c;

        public static int theme_light_author_many = 0x7f08030d;

        public static int theme_light_author_many_blocked = 0x7f08030e;

        public static int theme_light_author_many_favorite = 0x7f08030f;

        public static int theme_light_author_one = 0x7f080310;

        public static int theme_light_author_one_blocked = 0x7f080311;

        public static int theme_light_author_one_favorite = 0x7f080312;

        public static int theme_light_barre12 = 0x7f080313;

        public static int theme_light_barre13 = 0x7f080314;

        public static int theme_light_barre14 = 0x7f080315;

        public static int theme_light_barre15 = 0x7f080316;

        public static int theme_light_barre16 = 0x7f080317;

        public static int theme_light_barre23 = 0x7f080318;

        public static int theme_light_barre24 = 0x7f080319;

        public static int theme_light_barre25 = 0x7f08031a;

        public static int theme_light_barre26 = 0x7f08031b;

        public static int theme_light_barre34 = 0x7f08031c;

        public static int theme_light_barre35 = 0x7f08031d;

        public static int theme_light_barre36 = 0x7f08031e;

        public static int theme_light_barre45 = 0x7f08031f;

        public static int theme_light_barre46 = 0x7f080320;

        public static int theme_light_barre56 = 0x7f080321;

        public static int theme_light_black_active = 0x7f080322;

        public static int theme_light_black_s = 0x7f080323;

        public static int theme_light_black_w = 0x7f080324;

        public static int theme_light_changechord = 0x7f080325;

        public static int theme_light_chord_base = 0x7f080326;

        public static int theme_light_chord_base_ukulele = 0x7f080327;

        public static int theme_light_chord_base_unknown = 0x7f080328;

        public static int theme_light_chord_base_unknown_ukulele = 0x7f080329;

        public static int theme_light_chord_minus = 0x7f08032a;

        public static int theme_light_chord_plus = 0x7f08032b;

        public static int theme_light_chordbackground_type = 0x7f08032c;

        public static int theme_light_chords_w = 0x7f08032d;

        public static int theme_light_delete_author = 0x7f08032e;

        public static int theme_light_delete_song = 0x7f08032f;

        public static int theme_light_edit_author = 0x7f080330;

        public static int theme_light_edit_song = 0x7f080331;

        public static int theme_light_edit_title = 0x7f080332;

        public static int theme_light_email = 0x7f080333;

        public static int theme_light_facebook = 0x7f080334;

        public static int theme_light_favorite_0_active = 0x7f080335;

        public static int theme_light_favorite_0_w = 0x7f080336;

        public static int theme_light_favorite_1_active = 0x7f080337;

        public static int theme_light_favorite_1_w = 0x7f080338;

        public static int theme_light_favorite_active = 0x7f080339;

        public static int theme_light_favorite_s = 0x7f08033a;

        public static int theme_light_favorite_w = 0x7f08033b;

        public static int theme_light_finger1 = 0x7f08033c;

        public static int theme_light_finger2 = 0x7f08033d;

        public static int theme_light_finger3 = 0x7f08033e;

        public static int theme_light_finger4 = 0x7f08033f;

        public static int theme_light_finger_a = 0x7f080340;

        public static int theme_light_finger_e = 0x7f080341;

        public static int theme_light_finger_i = 0x7f080342;

        public static int theme_light_finger_m = 0x7f080343;

        public static int theme_light_finger_p = 0x7f080344;

        public static int theme_light_flat = 0x7f080345;

        public static int theme_light_fret1 = 0x7f080346;

        public static int theme_light_fret2 = 0x7f080347;

        public static int theme_light_fret3 = 0x7f080348;

        public static int theme_light_fret4 = 0x7f080349;

        public static int theme_light_fret5 = 0x7f08034a;

        public static int theme_light_fret6 = 0x7f08034b;

        public static int theme_light_fret7 = 0x7f08034c;

        public static int theme_light_fret8 = 0x7f08034d;

        public static int theme_light_fret9 = 0x7f08034e;

        public static int theme_light_freta = 0x7f08034f;

        public static int theme_light_fretb = 0x7f080350;

        public static int theme_light_fretc = 0x7f080351;

        public static int theme_light_guitar_tuner = 0x7f080352;

        public static int theme_light_help_background = 0x7f080353;

        public static int theme_light_history = 0x7f080354;

        public static int theme_light_history_active = 0x7f080355;

        public static int theme_light_info = 0x7f080356;

        public static int theme_light_info_active = 0x7f080357;

        public static int theme_light_load_song = 0x7f080358;

        public static int theme_light_muffle = 0x7f080359;

        public static int theme_light_natural = 0x7f08035a;

        public static int theme_light_nav_all = 0x7f08035b;

        public static int theme_light_nav_home = 0x7f08035c;

        public static int theme_light_note = 0x7f08035d;

        public static int theme_light_o = 0x7f08035e;

        public static int theme_light_pattern_base_16 = 0x7f08035f;

        public static int theme_light_pattern_base_4 = 0x7f080360;

        public static int theme_light_pattern_base_6 = 0x7f080361;

        public static int theme_light_pattern_base_8 = 0x7f080362;

        public static int theme_light_save_text = 0x7f080363;

        public static int theme_light_scroll_1 = 0x7f080364;

        public static int theme_light_scroll_10 = 0x7f080365;

        public static int theme_light_scroll_2 = 0x7f080366;

        public static int theme_light_scroll_3 = 0x7f080367;

        public static int theme_light_scroll_4 = 0x7f080368;

        public static int theme_light_scroll_5 = 0x7f080369;

        public static int theme_light_scroll_6 = 0x7f08036a;

        public static int theme_light_scroll_7 = 0x7f08036b;

        public static int theme_light_scroll_8 = 0x7f08036c;

        public static int theme_light_scroll_9 = 0x7f08036d;

        public static int theme_light_scroll_decrease = 0x7f08036e;

        public static int theme_light_scroll_increase = 0x7f08036f;

        public static int theme_light_scroll_pause = 0x7f080370;

        public static int theme_light_scroll_play = 0x7f080371;

        public static int theme_light_search = 0x7f080372;

        public static int theme_light_settings = 0x7f080373;

        public static int theme_light_sharp = 0x7f080374;

        public static int theme_light_song = 0x7f080375;

        public static int theme_light_song_favorite = 0x7f080376;

        public static int theme_light_theme = 0x7f080377;

        public static int theme_light_white_active = 0x7f080378;

        public static int theme_light_white_s = 0x7f080379;

        public static int theme_light_white_w = 0x7f08037a;

        public static int theme_light_wordwrap_s = 0x7f08037b;

        public static int theme_light_wordwrap_w = 0x7f08037c;

        public static int theme_light_x = 0x7f08037d;

        public static int theme_light_youtube_w = 0x7f08037e;

        public static int theme_light_zoom_minus = 0x7f08037f;

        public static int theme_light_zoom_plus = 0x7f080380;

        public static int theme_music_add_author = 0x7f080381;

        public static int theme_music_add_song = 0x7f080382;

        public static int theme_music_album = 0x7f080383;

        public static int theme_music_author = 0x7f080384;

        public static int theme_music_author_blocked = 0x7f080385;

        public static int theme_music_author_favorite = 0x7f080386;

        public static int theme_music_author_many = 0x7f080387;

        public static int theme_music_author_many_blocked = 0x7f080388;

        public static int theme_music_author_many_favorite = 0x7f080389;

        public static int theme_music_author_one = 0x7f08038a;

        public static int theme_music_author_one_blocked = 0x7f08038b;

        public static int theme_music_author_one_favorite = 0x7f08038c;

        public static int theme_music_background = 0x7f08038d;

        public static int theme_music_black_active = 0x7f08038e;

        public static int theme_music_black_s = 0x7f08038f;

        public static int theme_music_black_w = 0x7f080390;

        public static int theme_music_chord_minus = 0x7f080391;

        public static int theme_music_chord_plus = 0x7f080392;

        public static int theme_music_chordbackground_type = 0x7f080393;

        public static int theme_music_chords_w = 0x7f080394;

        public static int theme_music_delete_author = 0x7f080395;

        public static int theme_music_delete_song = 0x7f080396;

        public static int theme_music_edit_author = 0x7f080397;

        public static int theme_music_edit_song = 0x7f080398;

        public static int theme_music_edit_title = 0x7f080399;

        public static int theme_music_email = 0x7f08039a;

        public static int theme_music_facebook = 0x7f08039b;

        public static int theme_music_favorite_0_active = 0x7f08039c;

        public static int theme_music_favorite_0_w = 0x7f08039d;

        public static int theme_music_favorite_1_active = 0x7f08039e;

        public static int theme_music_favorite_1_w = 0x7f08039f;

        public static int theme_music_favorite_active = 0x7f0803a0;

        public static int theme_music_favorite_s = 0x7f0803a1;

        public static int theme_music_favorite_w = 0x7f0803a2;

        public static int theme_music_guitar_tuner = 0x7f0803a3;

        public static int theme_music_history = 0x7f0803a4;

        public static int theme_music_history_active = 0x7f0803a5;

        public static int theme_music_info = 0x7f0803a6;

        public static int theme_music_info_active = 0x7f0803a7;

        public static int theme_music_load_song = 0x7f0803a8;

        public static int theme_music_save_text = 0x7f0803a9;

        public static int theme_music_scroll_1 = 0x7f0803aa;

        public static int theme_music_scroll_10 = 0x7f0803ab;

        public static int theme_music_scroll_2 = 0x7f0803ac;

        public static int theme_music_scroll_3 = 0x7f0803ad;

        public static int theme_music_scroll_4 = 0x7f0803ae;

        public static int theme_music_scroll_5 = 0x7f0803af;

        public static int theme_music_scroll_6 = 0x7f0803b0;

        public static int theme_music_scroll_7 = 0x7f0803b1;

        public static int theme_music_scroll_8 = 0x7f0803b2;

        public static int theme_music_scroll_9 = 0x7f0803b3;

        public static int theme_music_scroll_decrease = 0x7f0803b4;

        public static int theme_music_scroll_increase = 0x7f0803b5;

        public static int theme_music_scroll_pause = 0x7f0803b6;

        public static int theme_music_scroll_play = 0x7f0803b7;

        public static int theme_music_search = 0x7f0803b8;

        public static int theme_music_settings = 0x7f0803b9;

        public static int theme_music_song = 0x7f0803ba;

        public static int theme_music_song_favorite = 0x7f0803bb;

        public static int theme_music_sub = 0x7f0803bc;

        public static int theme_music_sub_ok = 0x7f0803bd;

        public static int theme_music_theme = 0x7f0803be;

        public static int theme_music_white_active = 0x7f0803bf;

        public static int theme_music_white_s = 0x7f0803c0;

        public static int theme_music_white_w = 0x7f0803c1;

        public static int theme_music_wordwrap_s = 0x7f0803c2;

        public static int theme_music_wordwrap_w = 0x7f0803c3;

        public static int theme_music_youtube_w = 0x7f0803c4;

        public static int theme_music_zoom_minus = 0x7f0803c5;

        public static int theme_music_zoom_plus = 0x7f0803c6;

        public static int theme_notepad_add_author = 0x7f0803c7;

        public static int theme_notepad_add_song = 0x7f0803c8;

        public static int theme_notepad_album = 0x7f0803c9;

        public static int theme_notepad_author = 0x7f0803ca;

        public static int theme_notepad_author_blocked = 0x7f0803cb;

        public static int theme_notepad_author_favorite = 0x7f0803cc;

        public static int theme_notepad_author_many = 0x7f0803cd;

        public static int theme_notepad_author_many_blocked = 0x7f0803ce;

        public static int theme_notepad_author_many_favorite = 0x7f0803cf;

        public static int theme_notepad_author_one = 0x7f0803d0;

        public static int theme_notepad_author_one_blocked = 0x7f0803d1;

        public static int theme_notepad_author_one_favorite = 0x7f0803d2;

        public static int theme_notepad_background = 0x7f0803d3;

        public static int theme_notepad_black_active = 0x7f0803d4;

        public static int theme_notepad_black_s = 0x7f0803d5;

        public static int theme_notepad_black_w = 0x7f0803d6;

        public static int theme_notepad_bottom_transparent_light_holo = 0x7f0803d7;

        public static int theme_notepad_chord_minus = 0x7f0803d8;

        public static int theme_notepad_chord_plus = 0x7f0803d9;

        public static int theme_notepad_chordbackground_type = 0x7f0803da;

        public static int theme_notepad_chords_w = 0x7f0803db;

        public static int theme_notepad_delete_author = 0x7f0803dc;

        public static int theme_notepad_delete_song = 0x7f0803dd;

        public static int theme_notepad_edit_author = 0x7f0803de;

        public static int theme_notepad_edit_song = 0x7f0803df;

        public static int theme_notepad_edit_title = 0x7f0803e0;

        public static int theme_notepad_email = 0x7f0803e1;

        public static int theme_notepad_facebook = 0x7f0803e2;

        public static int theme_notepad_favorite_0_active = 0x7f0803e3;

        public static int theme_notepad_favorite_0_w = 0x7f0803e4;

        public static int theme_notepad_favorite_1_active = 0x7f0803e5;

        public static int theme_notepad_favorite_1_w = 0x7f0803e6;

        public static int theme_notepad_favorite_active = 0x7f0803e7;

        public static int theme_notepad_favorite_s = 0x7f0803e8;

        public static int theme_notepad_favorite_w = 0x7f0803e9;

        public static int theme_notepad_guitar_tuner = 0x7f0803ea;

        public static int theme_notepad_history = 0x7f0803eb;

        public static int theme_notepad_history_active = 0x7f0803ec;

        public static int theme_notepad_info = 0x7f0803ed;

        public static int theme_notepad_info_active = 0x7f0803ee;

        public static int theme_notepad_load_song = 0x7f0803ef;

        public static int theme_notepad_save_text = 0x7f0803f0;

        public static int theme_notepad_scroll_1 = 0x7f0803f1;

        public static int theme_notepad_scroll_10 = 0x7f0803f2;

        public static int theme_notepad_scroll_2 = 0x7f0803f3;

        public static int theme_notepad_scroll_3 = 0x7f0803f4;

        public static int theme_notepad_scroll_4 = 0x7f0803f5;

        public static int theme_notepad_scroll_5 = 0x7f0803f6;

        public static int theme_notepad_scroll_6 = 0x7f0803f7;

        public static int theme_notepad_scroll_7 = 0x7f0803f8;

        public static int theme_notepad_scroll_8 = 0x7f0803f9;

        public static int theme_notepad_scroll_9 = 0x7f0803fa;

        public static int theme_notepad_scroll_decrease = 0x7f0803fb;

        public static int theme_notepad_scroll_increase = 0x7f0803fc;

        public static int theme_notepad_scroll_pause = 0x7f0803fd;

        public static int theme_notepad_scroll_play = 0x7f0803fe;

        public static int theme_notepad_search = 0x7f0803ff;

        public static int theme_notepad_settings = 0x7f080400;

        public static int theme_notepad_song = 0x7f080401;

        public static int theme_notepad_song_favorite = 0x7f080402;

        public static int theme_notepad_theme = 0x7f080403;

        public static int theme_notepad_white_active = 0x7f080404;

        public static int theme_notepad_white_s = 0x7f080405;

        public static int theme_notepad_white_w = 0x7f080406;

        public static int theme_notepad_wordwrap_s = 0x7f080407;

        public static int theme_notepad_wordwrap_w = 0x7f080408;

        public static int theme_notepad_youtube_w = 0x7f080409;

        public static int theme_notepad_zoom_minus = 0x7f08040a;

        public static int theme_notepad_zoom_plus = 0x7f08040b;

        public static int theme_rose_add_author = 0x7f08040c;

        public static int theme_rose_add_song = 0x7f08040d;

        public static int theme_rose_album = 0x7f08040e;

        public static int theme_rose_author = 0x7f08040f;

        public static int theme_rose_author_blocked = 0x7f080410;

        public static int theme_rose_author_favorite = 0x7f080411;

        public static int theme_rose_author_many = 0x7f080412;

        public static int theme_rose_author_many_blocked = 0x7f080413;

        public static int theme_rose_author_many_favorite = 0x7f080414;

        public static int theme_rose_author_one = 0x7f080415;

        public static int theme_rose_author_one_blocked = 0x7f080416;

        public static int theme_rose_author_one_favorite = 0x7f080417;

        public static int theme_rose_background = 0x7f080418;

        public static int theme_rose_black_active = 0x7f080419;

        public static int theme_rose_black_s = 0x7f08041a;

        public static int theme_rose_black_w = 0x7f08041b;

        public static int theme_rose_chord_minus = 0x7f08041c;

        public static int theme_rose_chord_plus = 0x7f08041d;

        public static int theme_rose_chordbackground_type = 0x7f08041e;

        public static int theme_rose_chords_w = 0x7f08041f;

        public static int theme_rose_delete_author = 0x7f080420;

        public static int theme_rose_delete_song = 0x7f080421;

        public static int theme_rose_edit_author = 0x7f080422;

        public static int theme_rose_edit_song = 0x7f080423;

        public static int theme_rose_edit_title = 0x7f080424;

        public static int theme_rose_email = 0x7f080425;

        public static int theme_rose_facebook = 0x7f080426;

        public static int theme_rose_favorite_0_active = 0x7f080427;

        public static int theme_rose_favorite_0_w = 0x7f080428;

        public static int theme_rose_favorite_1_active = 0x7f080429;

        public static int theme_rose_favorite_1_w = 0x7f08042a;

        public static int theme_rose_favorite_active = 0x7f08042b;

        public static int theme_rose_favorite_s = 0x7f08042c;

        public static int theme_rose_favorite_w = 0x7f08042d;

        public static int theme_rose_guitar_tuner = 0x7f08042e;

        public static int theme_rose_history = 0x7f08042f;

        public static int theme_rose_history_active = 0x7f080430;

        public static int theme_rose_info = 0x7f080431;

        public static int theme_rose_info_active = 0x7f080432;

        public static int theme_rose_load_song = 0x7f080433;

        public static int theme_rose_save_text = 0x7f080434;

        public static int theme_rose_scroll_1 = 0x7f080435;

        public static int theme_rose_scroll_10 = 0x7f080436;

        public static int theme_rose_scroll_2 = 0x7f080437;

        public static int theme_rose_scroll_3 = 0x7f080438;

        public static int theme_rose_scroll_4 = 0x7f080439;

        public static int theme_rose_scroll_5 = 0x7f08043a;

        public static int theme_rose_scroll_6 = 0x7f08043b;

        public static int theme_rose_scroll_7 = 0x7f08043c;

        public static int theme_rose_scroll_8 = 0x7f08043d;

        public static int theme_rose_scroll_9 = 0x7f08043e;

        public static int theme_rose_scroll_decrease = 0x7f08043f;

        public static int theme_rose_scroll_increase = 0x7f080440;

        public static int theme_rose_scroll_pause = 0x7f080441;

        public static int theme_rose_scroll_play = 0x7f080442;

        public static int theme_rose_search = 0x7f080443;

        public static int theme_rose_settings = 0x7f080444;

        public static int theme_rose_song = 0x7f080445;

        public static int theme_rose_song_favorite = 0x7f080446;

        public static int theme_rose_theme = 0x7f080447;

        public static int theme_rose_white_active = 0x7f080448;

        public static int theme_rose_white_s = 0x7f080449;

        public static int theme_rose_white_w = 0x7f08044a;

        public static int theme_rose_wordwrap_s = 0x7f08044b;

        public static int theme_rose_wordwrap_w = 0x7f08044c;

        public static int theme_rose_youtube_w = 0x7f08044d;

        public static int theme_rose_zoom_minus = 0x7f08044e;

        public static int theme_rose_zoom_plus = 0x7f08044f;

    }

    public static final class id {
        private id() {
        }

        public static int AcousticButton = 0x7f090001;

        public static int Baritone = 0x7f090004;

        public static int DTuning = 0x7f090006;

        public static int DistortionButton = 0x7f090007;

        public static int ElectricButton = 0x7f090008;

        public static int EnglishButton = 0x7f090009;

        public static int GermanButton = 0x7f09000b;

        public static int GuitarButton = 0x7f09000c;

        public static int GuitarRadioGroup = 0x7f09000d;

        public static int PianoButton = 0x7f090010;

        public static int RadioGroup_note = 0x7f090011;

        public static int Soprano = 0x7f090017;

        public static int UkuleleButton = 0x7f09001a;

        public static int ad_view_container = 0x7f090051;

        public static int add = 0x7f090052;

        public static int authorRadioButton = 0x7f09005e;

        public static int bandRadioButton = 0x7f090063;
        public static int drawer_layout = 0x7f0900a9;
        public static int genderRadioGroup = 0x7f0900ca;
        public static int genderRadioGroup_main = 0x7f0900cb;

        public static int headerView2 = 0x7f0900d3;
        public static int hview = 0x7f0900d9;
        public static int img = 0x7f0900e1;

        public static int img_test = 0x7f0900e2;

        public static int iv_nav = 0x7f0900e9;

        public static int listViewAlbum = 0x7f0900f6;

        public static int listViewAlbums = 0x7f0900f7;

        public static int listViewAlbumsOrSongs = 0x7f0900f8;

        public static int listViewAllSongs = 0x7f0900f9;

        public static int listViewAllSongsABC = 0x7f0900fa;

        public static int listViewAuthors = 0x7f0900fb;

        public static int listViewAuthorsABC = 0x7f0900fc;

        public static int listViewAuthorsABCen = 0x7f0900fd;

        public static int ll = 0x7f0900ff;

        public static int ll_album_bottom_bar = 0x7f090100;

        public static int ll_author_album_bottom_bar = 0x7f090101;

        public static int ll_author_other_bottom_bar = 0x7f090102;

        public static int ll_back = 0x7f090103;

        public static int ll_bottom_bar = 0x7f090104;

        public static int ll_chord_bottom_bar = 0x7f090105;

        public static int ll_chords = 0x7f090106;

        public static int ll_for_padding = 0x7f090107;

        public static int ll_help = 0x7f090108;

        public static int ll_image = 0x7f090109;

        public static int ll_main_bottom_bar = 0x7f09010a;

        public static int ll_place_for_chord = 0x7f09010b;

        public static int ll_search = 0x7f09010c;

        public static int ll_search_bottom_bar = 0x7f09010d;

        public static int ll_textview = 0x7f09010e;

        public static int ll_tune = 0x7f09010f;

        public static int menu_chord_generator = 0x7f09012b;

        public static int menu_chord_generator2 = 0x7f09012c;

        public static int menu_navigation = 0x7f09012d;

        public static int menu_options = 0x7f09012e;

        public static int menu_tools = 0x7f09012f;

        public static int menu_tune = 0x7f090130;

        public static int menu_tune_uk = 0x7f090131;

        public static int nameEditText = 0x7f090154;

        public static int nav_album = 0x7f090155;

        public static int nav_author = 0x7f090156;

        public static int nav_chord_generator = 0x7f090157;

        public static int nav_chord_generator2 = 0x7f090158;

        public static int nav_home = 0x7f090159;

        public static int nav_search = 0x7f09015a;

        public static int nav_settings = 0x7f09015b;

        public static int nav_tune = 0x7f09015c;

        public static int nav_tune_uk = 0x7f09015d;

        public static int nav_view = 0x7f09015e;

        public static int otherRadioButton = 0x7f09017d;

        public static int rl_textview = 0x7f09019a;

        public static int scrollView = 0x7f0901a5;

        public static int scroll_shadow = 0x7f0901a6;

        public static int scroll_shadow_bottom = 0x7f0901a7;

        public static int sideIndex = 0x7f0901ba;

        public static int sideIndexAllSongs = 0x7f0901bb;

        public static int sideNavLayout = 0x7f0901bc;

        public static int sv_chord = 0x7f0901da;

        public static int sv_chord_bass = 0x7f0901db;

        public static int sv_chord_type = 0x7f0901dc;

        public static int sv_chords = 0x7f0901dd;

        public static int sv_ukulele = 0x7f0901de;

        public static int tablayout = 0x7f0901e0;

        public static int text = 0x7f0901ee;

        public static int textView_mylistview = 0x7f0901f5;

        public static int toolbar = 0x7f090204;

        public static int tv_nav = 0x7f090210;

        public static int tv_song_text = 0x7f090211;

    }

    public static final class layout {
        private layout() {
        }

        public static int album_adv = 0x7f0c001d;

        public static int album_adv_body = 0x7f0c001e;

        public static int album_noadv = 0x7f0c001f;

        public static int album_noadv_body = 0x7f0c0020;

        public static int author_adv = 0x7f0c0021;

        public static int author_adv_body = 0x7f0c0022;

        public static int author_noadv = 0x7f0c0023;

        public static int author_noadv_body = 0x7f0c0024;

        public static int author_other_adv = 0x7f0c0025;

        public static int author_other_adv_body = 0x7f0c0026;

        public static int author_other_noadv = 0x7f0c0027;

        public static int author_other_noadv_body = 0x7f0c0028;

        public static int chord_adv = 0x7f0c002b;

        public static int chord_adv_body = 0x7f0c002c;

        public static int chord_adv_ukulele = 0x7f0c002d;

        public static int chord_adv_ukulele_body = 0x7f0c002e;

        public static int chord_noadv = 0x7f0c002f;

        public static int chord_noadv_body = 0x7f0c0030;

        public static int chord_noadv_ukulele = 0x7f0c0031;

        public static int chord_noadv_ukulele_body = 0x7f0c0032;

        public static int dialog = 0x7f0c0043;

        public static int dialog_chord = 0x7f0c0044;

        public static int dialog_guitar = 0x7f0c0045;

        public static int dialog_note = 0x7f0c0046;

        public static int dialog_song = 0x7f0c0047;

        public static int dialog_ukulele = 0x7f0c0048;

        public static int info = 0x7f0c0049;

        public static int main_adv = 0x7f0c004f;

        public static int main_adv_body = 0x7f0c0050;

        public static int main_noadv = 0x7f0c0051;

        public static int main_noadv_body = 0x7f0c0052;

        public static int my_chord_item = 0x7f0c0081;

        public static int my_list_item = 0x7f0c0082;

        public static int my_list_item1 = 0x7f0c0083;

        public static int my_simple_list_item = 0x7f0c0084;

        public static int nav_header_main = 0x7f0c0085;
        public static int search = 0x7f0c0095;

        public static int search_body = 0x7f0c0096;

        public static int song_adv = 0x7f0c009a;

        public static int song_adv_body = 0x7f0c009b;
        public static int song_edit = 0x7f0c009c;

        public static int song_edit_body = 0x7f0c009d;

        public static int song_noadv = 0x7f0c009e;

        public static int song_noadv_body = 0x7f0c009f;

        public static int tune = 0x7f0c00a1;

        public static int tune_body = 0x7f0c00a2;

        public static int tune_ukulele = 0x7f0c00a3;

        public static int tune_ukulele_body = 0x7f0c00a4;

    }

    public static final class menu {
        private menu() {
        }

        public static int activity_main_drawer = 0x7f0e0000;

        public static int menu_main = 0x7f0e0001;

    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0f0000;

        public static int ic_launcher_round = 0x7f0f0001;

    }

    public static final class string {
        private string() {
        }

        public static int AD_UNIT_ID = 0x7f120000;

        public static int AD_UNIT_ID_2 = 0x7f120001;

        public static int AD_UNIT_ID_en = 0x7f120002;

        public static int AD_UNIT_ID_en_2 = 0x7f120003;

        public static int action_settings = 0x7f12001f;

        public static int add = 0x7f120020;

        public static int admob_app_id = 0x7f120021;

        public static int admob_app_id_en = 0x7f120022;

        public static int app_name = 0x7f120024;

        public static int authormain_albums = 0x7f120026;

        public static int authormain_all_songs = 0x7f120027;

        public static int authormain_black_add = 0x7f120028;

        public static int authormain_black_remove = 0x7f120029;

        public static int authormain_favorite = 0x7f12002a;

        public static int authormain_links = 0x7f12002b;

        public static int authormain_white_add = 0x7f12002c;

        public static int authormain_white_remove = 0x7f12002d;

        public static int chord_chord = 0x7f120037;

        public static int chord_generator = 0x7f120038;

        public static int chord_generator_uk = 0x7f120039;

        public static int chord_no_chord = 0x7f12003a;

        public static int chord_title = 0x7f12003b;

        public static int common_search = 0x7f12004d;
        public static int common_zoom_minus = 0x7f120050;

        public static int common_zoom_plus = 0x7f120051;

        public static int default_chord_size = 0x7f120053;

        public static int default_font_lyrics_size = 0x7f120054;

        public static int dialog_acoustic = 0x7f120055;

        public static int dialog_add_new = 0x7f120056;

        public static int dialog_add_song = 0x7f120057;

        public static int dialog_band = 0x7f120058;

        public static int dialog_cancel = 0x7f120059;

        public static int dialog_delete_b = 0x7f12005a;

        public static int dialog_delete_e = 0x7f12005b;

        public static int dialog_delete_s_b = 0x7f12005c;

        public static int dialog_delete_s_e = 0x7f12005d;

        public static int dialog_distortion = 0x7f12005e;

        public static int dialog_edit_name = 0x7f12005f;

        public static int dialog_electric = 0x7f120060;

        public static int dialog_guitar = 0x7f120061;

        public static int dialog_no = 0x7f120062;

        public static int dialog_note_de = 0x7f120063;

        public static int dialog_note_en = 0x7f120064;

        public static int dialog_note_system = 0x7f120065;

        public static int dialog_other = 0x7f120066;

        public static int dialog_piano = 0x7f120067;

        public static int dialog_save_song = 0x7f120068;

        public static int dialog_select_instrument = 0x7f120069;

        public static int dialog_select_sound = 0x7f12006a;

        public static int dialog_select_ukulele = 0x7f12006b;

        public static int dialog_singer = 0x7f12006c;

        public static int dialog_song_saved = 0x7f12006d;

        public static int dialog_type_name = 0x7f12006e;

        public static int dialog_type_title = 0x7f12006f;

        public static int dialog_ukulele = 0x7f120070;

        public static int dialog_ukulele_type1 = 0x7f120071;

        public static int dialog_ukulele_type2 = 0x7f120072;

        public static int dialog_ukulele_type3 = 0x7f120073;

        public static int dialog_yes = 0x7f120074;

        public static int empty = 0x7f120075;

        public static int ensongs = 0x7f120076;

        public static int help_main_1_desc = 0x7f12007f;

        public static int help_main_1_icon = 0x7f120080;

        public static int help_main_1_title = 0x7f120081;

        public static int help_main_2_desc = 0x7f120082;

        public static int help_main_2_icon = 0x7f120083;

        public static int help_main_2_title = 0x7f120084;

        public static int help_main_3_desc = 0x7f120085;

        public static int help_main_3_icon = 0x7f120086;

        public static int help_main_3_title = 0x7f120087;

        public static int help_main_4_desc = 0x7f120088;

        public static int help_main_4_icon = 0x7f120089;

        public static int help_main_4_title = 0x7f12008a;

        public static int help_main_5_desc = 0x7f12008b;

        public static int help_main_5_icon = 0x7f12008c;

        public static int help_main_5_title = 0x7f12008d;

        public static int help_main_6_desc = 0x7f12008e;

        public static int help_main_6_icon = 0x7f12008f;

        public static int help_main_6_title = 0x7f120090;

        public static int help_main_7_desc = 0x7f120091;

        public static int help_main_7_icon = 0x7f120092;

        public static int help_main_7_title = 0x7f120093;

        public static int layout_desc_1 = 0x7f120097;

        public static int layout_desc_2 = 0x7f120098;

        public static int layout_desc_3 = 0x7f120099;

        public static int layout_desc_4 = 0x7f12009a;

        public static int layout_desc_5 = 0x7f12009b;

        public static int layout_desc_6 = 0x7f12009c;

        public static int layout_desc_A = 0x7f12009d;

        public static int layout_desc_B = 0x7f12009e;

        public static int layout_desc_C = 0x7f12009f;

        public static int layout_desc_D = 0x7f1200a0;

        public static int layout_desc_E = 0x7f1200a1;

        public static int layout_desc_F = 0x7f1200a2;

        public static int layout_desc_Fis = 0x7f1200a3;

        public static int layout_desc_G = 0x7f1200a4;

        public static int layout_desc_H = 0x7f1200a5;

        public static int layout_string = 0x7f1200a6;

        public static int layout_string_1 = 0x7f1200a7;

        public static int layout_string_2 = 0x7f1200a8;

        public static int layout_string_3 = 0x7f1200a9;

        public static int layout_string_4 = 0x7f1200aa;

        public static int layout_string_5 = 0x7f1200ab;

        public static int layout_string_6 = 0x7f1200ac;

        public static int main_ads = 0x7f1200bd;

        public static int main_all = 0x7f1200be;

        public static int main_exit = 0x7f1200bf;

        public static int main_favorite = 0x7f1200c0;

        public static int main_home = 0x7f1200c1;

        public static int main_load = 0x7f1200c2;

        public static int main_my = 0x7f1200c3;

        public static int main_no = 0x7f1200c4;

        public static int main_reward = 0x7f1200c5;

        public static int main_update_and_load = 0x7f1200c6;

        public static int main_yes = 0x7f1200c7;

        public static int menu_abc = 0x7f1200de;

        public static int menu_allsongs = 0x7f1200df;

        public static int menu_guitar_tools = 0x7f1200e0;

        public static int menu_inversion = 0x7f1200e1;

        public static int menu_options = 0x7f1200e2;

        public static int menu_tune = 0x7f1200e3;

        public static int menu_tune_uk = 0x7f1200e4;

        public static int menu_ukulele_tools = 0x7f1200e5;

        public static int mysongs = 0x7f120124;

        public static int navigation_drawer_close = 0x7f120128;

        public static int navigation_drawer_open = 0x7f120129;

        public static int pref_description_chords_show = 0x7f120139;

        public static int pref_description_font_bold = 0x7f12013a;

        public static int pref_description_font_lyrics_autosave = 0x7f12013b;

        public static int pref_description_font_shadow = 0x7f12013c;

        public static int pref_description_scroll = 0x7f12013d;

        public static int pref_description_transpose_autosave = 0x7f12013e;

        public static int pref_description_wordwrap = 0x7f12013f;

        public static int pref_header_detect_chords = 0x7f120140;

        public static int pref_header_fonts = 0x7f120141;

        public static int pref_header_general = 0x7f120142;

        public static int pref_header_lyrics = 0x7f120143;

        public static int pref_title_chord_size = 0x7f120144;

        public static int pref_title_chord_type = 0x7f120145;

        public static int pref_title_chords_color = 0x7f120146;

        public static int pref_title_chords_show = 0x7f120147;

        public static int pref_title_detect_chord_size = 0x7f120148;

        public static int pref_title_font_autosave = 0x7f120149;

        public static int pref_title_font_bold = 0x7f12014a;

        public static int pref_title_font_chord = 0x7f12014b;

        public static int pref_title_font_lists = 0x7f12014c;

        public static int pref_title_font_lyrics = 0x7f12014d;

        public static int pref_title_font_name = 0x7f12014e;

        public static int pref_title_font_shadow = 0x7f12014f;

        public static int pref_title_guitar_bank = 0x7f120150;

        public static int pref_title_note_system = 0x7f120151;

        public static int pref_title_priority_author = 0x7f120152;

        public static int pref_title_scroll = 0x7f120153;

        public static int pref_title_transpose_autosave = 0x7f120154;

        public static int pref_title_ukulele_bank = 0x7f120155;

        public static int pref_title_wordwrap = 0x7f120156;

        public static int search_last = 0x7f12015e;

        public static int search_latest = 0x7f12015f;

        public static int search_new = 0x7f120161;

        public static int song_chord_sound_ads = 0x7f120167;

        public static int song_chords_hide = 0x7f120168;

        public static int song_chords_show = 0x7f120169;

        public static int song_down = 0x7f12016a;

        public static int song_favorite_add = 0x7f12016b;

        public static int song_favorite_delete = 0x7f12016c;

        public static int song_no_chord = 0x7f12016d;

        public static int song_picking = 0x7f12016e;

        public static int song_send = 0x7f12016f;

        public static int song_up = 0x7f120170;

        public static int song_wordwrap = 0x7f120171;

        public static int song_youtube = 0x7f120172;

        public static int testing = 0x7f120174;

        public static int testing_ads = 0x7f120175;

        public static int theme = 0x7f120176;

        public static int theme_dark = 0x7f120177;

        public static int theme_grungepaper = 0x7f120178;

        public static int theme_jeans = 0x7f120179;

        public static int theme_light = 0x7f12017a;

        public static int theme_music = 0x7f12017b;

        public static int theme_notepad = 0x7f12017c;

        public static int theme_rose = 0x7f12017d;

        public static int title_activity_settings = 0x7f12017e;

    }

    public static final class style {
        private style() {
        }

        public static int AppTheme_AppBarOverlay = 0x7f13000b;

        public static int AppTheme_PopupOverlay = 0x7f13000c;

        public static int Black_Dialog = 0x7f130121;

        public static int GrungeTheme_Dialog = 0x7f130125;

        public static int GrungeTheme_TabView = 0x7f130126;

        public static int Jeans_ActionBar = 0x7f130127;

        public static int Jeans_Dialog = 0x7f130128;

        public static int Jeans_TabView = 0x7f130129;

        public static int Music_ActionBar = 0x7f13013e;

        public static int Music_Dialog = 0x7f13013f;

        public static int Music_TabView = 0x7f130140;

        public static int MyAppTheme = 0x7f130141;

        public static int Notepad_ActionBar = 0x7f130142;

        public static int Notepad_Dialog = 0x7f130143;

        public static int Notepad_TabBar = 0x7f130144;

        public static int Rose_ActionBar = 0x7f130153;

        public static int Rose_Dialog = 0x7f130154;

        public static int Rose_TabView = 0x7f130155;

        public static int TextAppearance = 0x7f1301a5;

        public static int Theme_Black_ActionBar = 0x7f130239;

        public static int Theme_Black_TabView = 0x7f13023a;

        public static int Theme_Grunge_Paper = 0x7f130241;

        public static int Theme_Jeans = 0x7f130243;

        public static int Theme_Music = 0x7f13028e;

        public static int Theme_Notepad = 0x7f13028f;

        public static int Theme_Rose = 0x7f130290;

        public static int Theme_Transparent = 0x7f130291;

        public static int Theme_White = 0x7f130292;

        public static int Theme_White_ActionBar = 0x7f130293;

        public static int Theme_White_TabView = 0x7f130294;

        public static int White_Dialog = 0x7f130307;

    }

    public static final class xml {
        private xml() {
        }

        public static int backup_descriptor = 0x7f150000;

        public static int pref_chords = 0x7f150004;

        public static int pref_empty = 0x7f150005;

        public static int pref_headers = 0x7f150006;

        public static int pref_lyrics = 0x7f150007;

        public static int pref_main = 0x7f150008;

    }

}
