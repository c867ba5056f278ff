/*
 * Stand-in for the StandOut floating window library, which no registry here serves. Only the
 * members this app calls or overrides, written from its callers: windows are added through
 * WindowManager and kept in a process-wide registry.
 */
package wei.mark.standout;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {
	public static final int DEFAULT_ID = 0;
	public static final int ONGOING_NOTIFICATION_ID = -1;

	public static final String ACTION_SHOW = "wei.mark.standout.SHOW";
	public static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";
	public static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
	public static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";

	/** Every shown window of the process, by class name and id. */
	private static final Map<String, Window> sWindows = new HashMap<String, Window>();

	private float mLastX, mLastY;

	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(getShowIntent(context, cls, id));
	}

	public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(getCloseIntent(context, cls, id));
	}

	public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
	}

	public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
			Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
		context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
				.putExtra("requestCode", requestCode).putExtra("data", data)
				.putExtra("fromCls", fromCls).putExtra("fromId", fromId));
	}

	public static Intent getShowIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
		return new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id);
	}

	public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
		return new Intent(context, cls).setAction(ACTION_CLOSE).putExtra("id", id);
	}

	public abstract String getAppName();

	public abstract int getAppIcon();

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	public int getFlags(int id) {
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The StandOut library also handles hide and restore actions, but this stub handles only show,
	 * close, close-all and send-data. So a window with FLAG_WINDOW_HIDE_ENABLE is never hidden
	 * here, and the hidden-notification methods below are never called.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			int id = intent.getIntExtra("id", DEFAULT_ID);
			if (ACTION_SHOW.equals(action)) {
				show(id);
			} else if (ACTION_CLOSE.equals(action)) {
				close(id);
			} else if (ACTION_CLOSE_ALL.equals(action)) {
				closeAll();
			} else if (ACTION_SEND_DATA.equals(action)) {
				onReceiveData(id, intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
						(Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"),
						intent.getIntExtra("fromId", DEFAULT_ID));
			}
		}
		return START_NOT_STICKY;
	}

	/** A stopped service takes its windows with it. */
	@Override
	public void onDestroy() {
		closeAll();
		super.onDestroy();
	}

	private void closeAll() {
		for (Window window : sWindows.values().toArray(new Window[0])) {
			if (getWindow(window.id) == window)
				close(window.id);
		}
	}

	private String key(int id) {
		return getClass().getName() + "#" + id;
	}

	/**
	 * Creates the window on its first show and adds it to the screen; the service then runs in the
	 * foreground, with its persistent notification.
	 */
	@SuppressWarnings("deprecation")
	public final void show(int id) {
		Window window = getWindow(id);
		if (window == null) {
			window = new Window(this, id);
			sWindows.put(key(id), window);
			Intent intent = getPersistentNotificationIntent(id);
			startForeground(ONGOING_NOTIFICATION_ID, new Notification.Builder(this).setSmallIcon(getAppIcon())
					.setContentTitle(getPersistentNotificationTitle(id)).setContentText(getPersistentNotificationMessage(id))
					.setContentIntent(intent == null ? null
							: PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
					.build());
		}
		if (onShow(id, window))
			return;
		if (window.getParent() == null)
			((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, window.originalParams);
	}

	public final void close(int id) {
		Window window = getWindow(id);
		if (window == null || onClose(id, window))
			return;
		sWindows.remove(key(id));
		if (window.getParent() != null)
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
	}

	public final Window getWindow(int id) {
		return sWindows.get(key(id));
	}

	public final void setTitle(int id, String text) {
		Window window = getWindow(id);
		TextView title = window == null ? null : (TextView) window.findViewById(R.id.title);
		if (title != null)
			title.setText(text);
	}

	public boolean onShow(int id, Window window) {
		return false;
	}

	public boolean onClose(int id, Window window) {
		return false;
	}

	public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
	}

	public List<DropDownListItem> getDropDownItems(int id) {
		return null;
	}

	public boolean onFocusChange(int id, Window window, boolean focus) {
		return false;
	}

	/** Moves the window by the finger's raw movement since the last event. */
	public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			window.edit().setPosition(window.originalParams.x + (int) (event.getRawX() - mLastX),
					window.originalParams.y + (int) (event.getRawY() - mLastY)).commit();
			onMove(id, window, view, event);
		}
		mLastX = event.getRawX();
		mLastY = event.getRawY();
		return true;
	}

	public void onMove(int id, Window window, View view, MotionEvent event) {
	}

	public String getPersistentNotificationTitle(int id) {
		return getAppName();
	}

	public String getPersistentNotificationMessage(int id) {
		return "";
	}

	public Intent getPersistentNotificationIntent(int id) {
		return null;
	}

	public Intent getHiddenNotificationIntent(int id) {
		return null;
	}

	public String getHiddenNotificationTitle(int id) {
		return getAppName();
	}

	public String getHiddenNotificationMessage(int id) {
		return "";
	}

	/** Window parameters: the given size and position, measured from the screen's top left. */
	public class StandOutLayoutParams extends WindowManager.LayoutParams {
		@SuppressWarnings("deprecation")
		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
			// From API 26 the platform deprecates TYPE_PHONE and requires TYPE_APPLICATION_OVERLAY
			// for app overlays, so the stub switches type there. The StandOut library itself
			// always asks for TYPE_PHONE.
			super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
					FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos;
			y = ypos;
		}
	}

	/** One entry of the window's menu: its icon, its text and what choosing it does. */
	public static class DropDownListItem {
		public int icon;
		public String description;
		public Runnable action;

		public DropDownListItem(int icon, String description, Runnable action) {
			this.icon = icon;
			this.description = description;
			this.action = action;
		}
	}
}
