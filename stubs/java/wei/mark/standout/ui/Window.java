/*
 * Stand-in for the StandOut library's window view: the decoration with the app's content, and the
 * parameters it is shown with.
 */
package wei.mark.standout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.R;
import wei.mark.standout.StandOutWindow;
import wei.mark.standout.StandOutWindow.StandOutLayoutParams;
import wei.mark.standout.constants.StandOutFlags;

public class Window extends FrameLayout {
	public final int id;
	public StandOutLayoutParams originalParams;

	public Window(final StandOutWindow context, final int id) {
		super(context);
		this.id = id;
		FrameLayout content = new FrameLayout(context);
		if ((context.getFlags(id) & StandOutFlags.FLAG_DECORATION_SYSTEM) != 0) {
			View decoration = LayoutInflater.from(context).inflate(R.layout.system_window_decorators, this, false);
			addView(decoration);
			content = (FrameLayout) decoration.findViewById(R.id.content);
			decoration.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.close(id);
				}
			});
		} else {
			addView(content);
		}
		context.createAndAttachView(id, content);
		originalParams = context.getParams(id, this);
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
