package com.fentavel.viziscan;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int contents_text=0x7f060000;
        public static final int encode_view=0x7f060001;
        public static final int help_button_view=0x7f060002;
        public static final int help_view=0x7f060003;
        public static final int possible_result_points=0x7f060004;
        public static final int result_image_border=0x7f060005;
        public static final int result_minor_text=0x7f060006;
        public static final int result_points=0x7f060007;
        public static final int result_text=0x7f060008;
        public static final int result_view=0x7f060009;
        public static final int sbc_header_text=0x7f06000a;
        public static final int sbc_header_view=0x7f06000b;
        public static final int sbc_layout_view=0x7f06000d;
        public static final int sbc_list_item=0x7f06000c;
        public static final int sbc_page_number_text=0x7f06000e;
        public static final int sbc_snippet_text=0x7f06000f;
        public static final int share_text=0x7f060010;
        public static final int status_text=0x7f060011;
        public static final int transparent=0x7f060012;
        public static final int viewfinder_frame=0x7f060013;
        public static final int viewfinder_laser=0x7f060014;
        public static final int viewfinder_mask=0x7f060015;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bulboff=0x7f020002;
        public static final int bulbon=0x7f020003;
        public static final int delete=0x7f020004;
        public static final int edit=0x7f020005;
        public static final int help=0x7f020006;
        public static final int history=0x7f020007;
        public static final int homesale=0x7f020008;
        public static final int homestock=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int nosale=0x7f02000b;
        public static final int profile=0x7f02000c;
        public static final int returnitem=0x7f02000d;
        public static final int returnsale=0x7f02000e;
        public static final int saleitem=0x7f02000f;
        public static final int saleslist=0x7f020010;
        public static final int scan=0x7f020011;
        public static final int splash=0x7f020012;
        public static final int stocklist=0x7f020013;
        public static final int sync=0x7f020014;
        public static final int upload=0x7f020015;
        public static final int visiscanlogo=0x7f020016;
        public static final int zerosaleitem=0x7f020017;
    }
    public static final class id {
        public static final int BtnSave=0x7f07002d;
        public static final int LinearLayout01=0x7f07001a;
        public static final int LinearLayout02=0x7f070028;
        public static final int ScrollView01=0x7f070019;
        public static final int auto_focus=0x7f070000;
        public static final int barcode_image_view=0x7f07000d;
        public static final int barcodelabel=0x7f070029;
        public static final int barcodevalue=0x7f07002a;
        public static final int base=0x7f07002e;
        public static final int bottomtext=0x7f070032;
        public static final int btnAbout=0x7f070041;
        public static final int btnCreateAccount=0x7f070039;
        public static final int btnCreateAccount1=0x7f070025;
        public static final int btnHelp=0x7f070040;
        public static final int btnNoSale=0x7f07003a;
        public static final int btnReturn=0x7f07003b;
        public static final int btnSalesDelete=0x7f07003e;
        public static final int btnSalesEdit=0x7f07003c;
        public static final int btnSalesSend=0x7f07003d;
        public static final int btnSignin=0x7f070038;
        public static final int btnStockDelete=0x7f070044;
        public static final int btnStockEdit=0x7f070042;
        public static final int btnStockSend=0x7f070043;
        public static final int btnSync=0x7f07003f;
        public static final int contents_text_view=0x7f070016;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int firstName=0x7f07001c;
        public static final int firstNameLabel=0x7f07001b;
        public static final int format_text_view=0x7f07000f;
        public static final int format_text_view_label=0x7f07000e;
        public static final int gallery1=0x7f070027;
        public static final int gridview1=0x7f070026;
        public static final int icon=0x7f070030;
        public static final int item=0x7f07002f;
        public static final int lastName=0x7f07001e;
        public static final int lastNameLabel=0x7f07001d;
        public static final int launch_product_query=0x7f070004;
        public static final int login=0x7f070020;
        public static final int login1=0x7f070035;
        public static final int loginLabel=0x7f07001f;
        public static final int loginLabel1=0x7f070034;
        public static final int meta_text_view=0x7f070015;
        public static final int meta_text_view_label=0x7f070014;
        public static final int password=0x7f070022;
        public static final int password1=0x7f070037;
        public static final int passwordLabel=0x7f070021;
        public static final int passwordLabel1=0x7f070036;
        public static final int preview_view=0x7f07000a;
        public static final int quantitylabel=0x7f07002b;
        public static final int quantityvalue=0x7f07002c;
        public static final int quit=0x7f070005;
        public static final int repeatPassword=0x7f070024;
        public static final int repeatPasswordLabel=0x7f070023;
        public static final int restart_preview=0x7f070006;
        public static final int result_button_view=0x7f070017;
        public static final int result_view=0x7f07000c;
        public static final int return_scan_result=0x7f070007;
        public static final int search_book_contents_failed=0x7f070008;
        public static final int search_book_contents_succeeded=0x7f070009;
        public static final int sel_box1=0x7f070033;
        public static final int status_view=0x7f070018;
        public static final int time_text_view=0x7f070013;
        public static final int time_text_view_label=0x7f070012;
        public static final int toptext=0x7f070031;
        public static final int type_text_view=0x7f070011;
        public static final int type_text_view_label=0x7f070010;
        public static final int viewfinder_view=0x7f07000b;
    }
    public static final class layout {
        public static final int cr_capture=0x7f030000;
        public static final int cr_capture_dummy=0x7f030001;
        public static final int cr_create_account_view=0x7f030002;
        public static final int cr_grid_view=0x7f030003;
        public static final int cr_history_tab_view=0x7f030004;
        public static final int cr_sales_barcode_entry=0x7f030005;
        public static final int cr_sales_history_list=0x7f030006;
        public static final int cr_sales_history_list_row=0x7f030007;
        public static final int cr_sales_scanned_list=0x7f030008;
        public static final int cr_sales_scanned_list_row=0x7f030009;
        public static final int cr_sales_tab_view=0x7f03000a;
        public static final int cr_setting_view=0x7f03000b;
        public static final int cr_splash=0x7f03000c;
        public static final int cr_stock_barcode_entry=0x7f03000d;
        public static final int cr_stock_history_list=0x7f03000e;
        public static final int cr_stock_history_list_row=0x7f03000f;
        public static final int cr_stock_scanned_list=0x7f030010;
        public static final int cr_stock_scanned_list_row=0x7f030011;
        public static final int cr_stock_tab_view=0x7f030012;
    }
    public static final class menu {
        public static final int cr_sales_list_menu=0x7f090000;
        public static final int cr_settings_menu=0x7f090001;
        public static final int cr_stock_list_menu=0x7f090002;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int About=0x7f080002;
        public static final int AppName=0x7f080000;
        public static final int Connect_IMEI_Error=0x7f08000a;
        public static final int Connect_Network_Error=0x7f080010;
        public static final int Connect_OK=0x7f08000c;
        public static final int Connect_Passwd_Error=0x7f08000d;
        public static final int Connect_Server_Error=0x7f08000f;
        public static final int Connect_Unknown_Error=0x7f08000b;
        public static final int Connect_Username_Error=0x7f08000e;
        public static final int Delete=0x7f080008;
        public static final int Edit=0x7f080006;
        public static final int Help=0x7f080003;
        public static final int MessageTitle=0x7f080009;
        public static final int NoSale=0x7f080004;
        public static final int Return=0x7f080005;
        public static final int Sync=0x7f080001;
        public static final int Upload=0x7f080007;
        public static final int about_weburl=0x7f08001b;
        public static final int button_cancel=0x7f08001d;
        public static final int button_open_browser=0x7f08001c;
        public static final int msg_about=0x7f08001a;
        public static final int msg_default_status=0x7f080018;
        public static final int settings_code128_title=0x7f080017;
        public static final int settings_code39_title=0x7f080016;
        public static final int settings_dmcode_title=0x7f080014;
        public static final int settings_ean_title=0x7f080015;
        public static final int settings_pref_category_1d_title=0x7f080012;
        public static final int settings_pref_category_2d_title=0x7f080011;
        public static final int settings_qrcode_title=0x7f080013;
        public static final int title_about=0x7f080019;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
