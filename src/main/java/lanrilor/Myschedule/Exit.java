package lanrilor.Myschedule;

import android.os.Handler;

/**
 * Back-key helper for Main: isExit() is true for one second after doExitInOneSecond().
 */
public class Exit {
	private boolean isExit = false;
	private Handler handler = new Handler();
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			isExit = false;
		}
	};

	public void doExitInOneSecond() {
		isExit = true;
		handler.postDelayed(task, 1000);
	}

	public boolean isExit() {
		return isExit;
	}
}
