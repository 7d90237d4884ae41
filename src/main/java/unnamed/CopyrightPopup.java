package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.collagemaker.MyApplication;

import videostory.template.animatedstorymaker.R;

public final class CopyrightPopup implements View.OnClickListener {

    public final String copyrightText;

    public final PopupWindow popupWindow;

    public final Context context;

    public View anchorView;

    public CopyrightPopup(Context context, MusicData musicData) {
        Intrinsics.f(context, "context");
        Intrinsics.f(musicData, "musicData");
        this.context = context;
        String title = context.getString(R.string.fn);
        String name = musicData.name;
        String author = context.getString(R.string.fp) + ": " + musicData.author;
        String url = "URL" + ": " + musicData.url;
        // With name Song, author Ann and url x, the text is "<label>: Song\n<label>: Ann\nURL: x",
        // where each label comes from a string resource.
        String copyright = title + ": " + name + '\n' + author + '\n' + url;
        Intrinsics.e(copyright, "sb.toString()");
        this.copyrightText = copyright;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.ct, null);
        View findViewById = inflate.findViewById(R.id.o8);
        Intrinsics.e(findViewById, "view.findViewById<TextVi….id.music_copyright_text)");
        ((TextView) findViewById).setText(this.copyrightText);
        inflate.findViewById(R.id.dr).setOnClickListener(this);
        // The width comes from a dimension resource, and the height -2 is WRAP_CONTENT. The final
        // true makes the popup focusable.
        this.popupWindow = new PopupWindow(inflate, this.context.getResources().getDimensionPixelOffset(R.dimen.xa), -2, true);
        this.popupWindow.setContentView(inflate);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
    }

    @Override
    public final void onClick(View view) {
        AppState appState = AppState.instance;
        TemplateState templateState = AppState.templateState;
        if (templateState != null) {
            templateState.isLocked = true;
        }
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData newPlainText = ClipData.newPlainText(this.copyrightText, this.copyrightText);
        Intrinsics.e(newPlainText, "ClipData.newPlainText(co…rightData, copyrightData)");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
        }
        this.popupWindow.dismiss();
        CopyrightWindow copyrightWindow = new CopyrightWindow(this.context, this.copyrightText);
        View view2 = this.anchorView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("anchorView");
            throw null;
        }
        // Place the window just above the anchor's visible top, measured from the bottom of the root view
        Rect rect = new Rect();
        view2.getGlobalVisibleRect(rect);
        View rootView = view2.getRootView();
        // This is the distance from the anchor's visible top to the bottom of the root view. For
        // example, a root height of 1920 and a rect.top of 1500 give 420.
        int offset = view2.getRootView().getHeight() - rect.top;
        // Gravity 81 is BOTTOM|CENTER_HORIZONTAL (80|1), so the y offset counts up from the
        // bottom. The window therefore sits offset pixels up, plus a margin that dpToPx computes
        // from bottomMargin and 16.
        copyrightWindow.popupWindow.showAtLocation(rootView, 81, 0, UiUtils.dpToPx(copyrightWindow.bottomMargin, 16.0f) + offset);
        Handler handler = MyApplication.handler;
        if (handler != null) {
            // Schedules DismissDialogRunnable for the new window after 1000 ms. If the application
            // handler is null, nothing is scheduled.
            handler.postDelayed(new DismissDialogRunnable(copyrightWindow), 1000L);
        }
    }
}
