package lanrilor.Myschedule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Main with MyMenu opened over it by the menu key, joined as the system joins them. */
public abstract class MenuOverMain {
	Main main;
	Intent toMenu;
	MyMenu menu;

	@Before
	public void openMenu() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		toMenu = shadowOf(main).getNextStartedActivity();
		menu = Robolectric.buildActivity(MyMenu.class, toMenu).setup().get();
	}

	/** Hands the menu's result back to Main, as the system does when MyMenu finishes. */
	void backToMain() {
		assertTrue(menu.isFinishing());
		shadowOf(main).receiveResult(toMenu, shadowOf(menu).getResultCode(), null);
	}
}
