package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalralin.collagemaker.databinding.LayoutPopupMusicAuthorCopiedBinding;

import videostory.template.animatedstorymaker.R;

/**
 * Tells that a track's credit was copied: the credit under "Copied", in a popup that
 * CopyrightPopup shows above the credit line and closes after a second.
 */
public final class CopyrightWindow {
    /** The context the popup was made in; CopyrightPopup measures the popup's margin with it. */
    public final Context bottomMargin;
    public final PopupWindow popupWindow;

    public CopyrightWindow(Context context, String copyrightText) {
        this.bottomMargin = context;
        LayoutPopupMusicAuthorCopiedBinding binding = LayoutPopupMusicAuthorCopiedBinding.inflate(LayoutInflater.from(context));
        binding.musicCopyrightText.setText(copyrightText);
        this.popupWindow = new PopupWindow(binding.getRoot(),
                context.getResources().getDimensionPixelOffset(R.dimen.xa), ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }
}
