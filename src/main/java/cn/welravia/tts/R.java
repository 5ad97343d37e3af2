package cn.welravia.tts;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200f6;
	}


	public static final class string {
		public static final int app_name = 0x7f08000f;
	}

	
	public static final class style {
		public static final int AppBaseTheme = 0x7f0e0003;
		public static final int AppTheme = 0x7f0e0004;
	}

	public static final class array {
		public static final int voicer_cloud_entries = 0x7f09000a;
		public static final int voicer_cloud_values = 0x7f09000b;
	}
}
