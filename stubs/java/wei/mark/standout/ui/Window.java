/*
 * Stand-in for the StandOut library's window view: the decoration with the app's content, and the
 * parameters it is shown with.
 */
package wei.mark.standout.ui;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import wei.mark.standout.R;
import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.DropDownListItem;
import wei.mark.standout.StandOutWindow.StandOutLayoutParams;
import wei.mark.standout.constants.StandOutFlags;

public class Window extends FrameLayout {
	public final int id;
	public StandOutLayoutParams originalParams;

	public Window(final StandOutWindow context, final int id) {
		super(context);
		this.id = id;
		FrameLayout content = new FrameLayout(context);
		View body = content;
		if ((context.getFlags(id) & StandOutFlags.FLAG_DECORATION_SYSTEM) != 0) {
			View decoration = LayoutInflater.from(context).inflate(R.layout.system_window_decorators, this, false);
			addView(decoration);
			content = (FrameLayout) decoration.findViewById(R.id.content);
			body = decoration.findViewById(R.id.body);
			// The StandOut library's system decoration also hides, maximizes and resizes from its
			// corner. This stub wires only the close button and the icon's menu, so those other
			// controls do nothing here.
			decoration.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.close(id);
				}
			});
			decoration.findViewById(R.id.window_icon).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDropDown(context, v);
				}
			});
		} else {
			addView(content);
		}
		// Touches that no view of the content takes move the window.
		if ((context.getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
			body.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return context.onTouchHandleMove(id, Window.this, v, event);
				}
			});
		}
		context.createAndAttachView(id, content);
		originalParams = context.getParams(id, this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		((StandOutWindow) getContext()).onFocusChange(id, this, hasWindowFocus);
	}

	/** The window's menu below its icon: a row per item; a tap runs the item and closes the menu. */
	private void showDropDown(StandOutWindow context, View icon) {
		List<DropDownListItem> items = context.getDropDownItems(id);
		if (items == null)
			return;
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		final PopupWindow menu = new PopupWindow(rows, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		for (final DropDownListItem item : items) {
			View row = LayoutInflater.from(context).inflate(R.layout.drop_down_list_item, rows, false);
			((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
			((TextView) row.findViewById(R.id.description)).setText(item.description);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.action.run();
					menu.dismiss();
				}
			});
			rows.addView(row);
		}
		menu.showAsDropDown(icon);
	}

	@Override
	public StandOutLayoutParams getLayoutParams() {
		return (StandOutLayoutParams) super.getLayoutParams();
	}

	public Editor edit() {
		return new Editor();
	}

	/** Changes to originalParams, applied to the shown window by commit(). */
	public class Editor {
		public Editor setPosition(int x, int y) {
			originalParams.x = x;
			originalParams.y = y;
			return this;
		}

		public void commit() {
			if (getParent() != null)
				((WindowManager) getContext().getSystemService(android.content.Context.WINDOW_SERVICE))
						.updateViewLayout(Window.this, originalParams);
		}
	}
}
