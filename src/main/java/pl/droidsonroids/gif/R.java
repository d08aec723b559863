package pl.droidsonroids.gif;

public final class R {
	private R() {
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] GifTextureView = { R.attr.gifSource,
				R.attr.isOpaque };
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int[] GifView = { R.attr.freezesAnimation,
				R.attr.loopCount };
		public static final int GifView_freezesAnimation = 0;
		public static final int GifView_loopCount = 1;
	}

	public static final class attr {
		private attr() {
		}

		public static final int freezesAnimation = 2130903274;
		public static final int gifSource = 2130903276;
		public static final int isOpaque = 2130903317;
		public static final int loopCount = 2130903418;
	}
}
