package com.privenia.app;

public final class R {
	private R() {}

	public static final class color {
		private color() {}

		public static int launch_background = 0x7f050074;
	}

	public static final class drawable {
		private drawable() {}

		public static int ic_stat_calendar = 0x7f0700b6;
		public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0700f4;
		public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0700f5;
		public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0700f6;
		public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0700f7;
		public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0700f8;
		public static int rn_edit_text_material = 0x7f07010c;
	}

	public static final class integer {
		private integer() {}

		public static int react_native_dev_server_port = 0x7f090046;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 0x7f0d0000;
		public static int ic_launcher_round = 0x7f0d0001;
	}

	public static final class raw {
		private raw() {}

		public static int keep = 0x7f0f0001;
	}

	public static final class string {
		private string() {}

		public static int app_name = 0x7f10001d;
		public static int default_web_client_id = 0x7f100068;
		public static int firebase_database_url = 0x7f100072;
		public static int gcm_defaultSenderId = 0x7f100073;
		public static int google_api_key = 0x7f100074;
		public static int google_app_id = 0x7f100075;
		public static int google_crash_reporting_api_key = 0x7f100076;
		public static int google_storage_bucket = 0x7f100077;
		public static int project_id = 0x7f100101;
		public static int react_native_dev_server_ip = 0x7f100103;
	}

	public static final class style {
		private style() {}

		public static int AppTheme = 0x7f11000d;
	}

	public static final class xml {
		private xml() {}

		public static int data_extraction_rules = 0x7f130000;
	}
}
