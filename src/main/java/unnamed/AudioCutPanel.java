/*
 * Drives the audio trimming panel inside EditActivity, editing a copy of the given
 * AudioCutterBean. Seek-bar drags clamp the start and end and report each step as uncommitted. The
 * two check boxes toggle 3000 ms cuts at the start or end and report them as committed. The dp
 * button re-sends the untouched original as committed, then hides. Drags pause the player and
 * replay it when they end. Dismissal detaches the activity's timeline callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.SpanClickableTextView;
import com.torsavia.videoglitch.edit.bean.AudioCutterBean;
import com.torsavia.videoglitch.edit.widget.AudioCutSeekBar;

import java.lang.ref.WeakReference;

import videostory.template.animatedstorymaker.R;

public class AudioCutPanel implements View.OnClickListener, AudioCacheManager.CacheListener, ProgressRangeView.Listener, DialogInterface.OnDismissListener, EditActivity.TimelineCallback
{

    public interface CutChangeListener
    {
        void onCutChanged( AudioCutterBean bean, boolean committed );
    }


    public final EditActivity activity;
    /**
     * The bean passed in, kept unmodified so the dp button can report it back as committed.
     */
    public AudioCutterBean originalBean;
    /**
     * Field-by-field copy that every drag and toggle mutates; editBean.flags serves as the upper
     * bound, in ms, for any start or end position.
     */
    public AudioCutterBean editBean;
    public CutChangeListener cutListener;
    public CheckedTextView startCheckBox;
    public CheckedTextView endCheckBox;
    public AudioCutSeekBar seekBar;
    public ImageView thumbView;
    public PanelDismisser popupHelper;
    /**
     * True for clips of 3000 to 5999 ms, where turning one 3000 ms cut on turns the other off, so
     * the two cuts, 6000 ms together, are never both on.
     */
    public boolean shortClipMode;

    public AudioCutPanel( EditActivity activity, long duration, AudioCutterBean bean, CutChangeListener listener )
    {
        this.activity = activity;
        this.originalBean = bean;
        // Copying keeps drag and toggle edits off originalBean.
        AudioCutterBean copy = new AudioCutterBean( bean.path );
        copy.path = bean.path;
        copy.startTime = bean.startTime;
        copy.endTime = bean.endTime;
        copy.flags = bean.flags;
        copy.volume = bean.volume;
        copy.cutStart = bean.cutStart;
        copy.cutEnd = bean.cutEnd;
        copy.callback = bean.callback;
        this.editBean = copy;
        this.cutListener = listener;
        View view = activity.findViewById( R.id.ln );
        // If the panel layout is not yet in the hierarchy, the stub is inflated to produce it.
        if (view == null)
            view = ( (ViewStub) activity.findViewById( R.id.lo ) ).inflate();
        this.seekBar = ( (AudioCutSeekBar) view.findViewById( R.id.gi ) );
        view.findViewById( R.id.dp ).setOnClickListener( this );
        view.findViewById( R.id.eb ).setOnClickListener( this );
        this.startCheckBox = ( (CheckedTextView) view.findViewById( R.id.dz ) );
        this.startCheckBox.setOnClickListener( this );
        this.endCheckBox = ( (CheckedTextView) view.findViewById( R.id.e0 ) );
        this.endCheckBox.setOnClickListener( this );
        this.thumbView = ( (ImageView) view.findViewById( R.id.pd ) );
        this.thumbView.setOnClickListener( this );
        view.findViewById( R.id.qj ).setOnClickListener( this );
        this.seekBar.setPath( this.editBean.path );
        AudioCutterBean edit = this.editBean;
        // Integer.MAX_VALUE marks an open end, replaced by the clip's length: startTime 2000 with
        // duration 15000 gives endTime 17000.
        if ( edit.endTime == Integer.MAX_VALUE )
            edit.endTime = (int) ( edit.startTime + duration );
        // Posting defers the seek bar's setup until after this constructor returns, on the UI
        // thread.
        seekBar.post( new SeekBarInitTask( this, duration ) );
        TextView title = (TextView) view.findViewById( R.id.title );
        title.setText( this.editBean.callback.name );
        title.requestFocus();

        SpanClickableTextView message = view.findViewById( R.id.ch );
        message.setText( activity.getString( R.string.fp ) + ": %s" );
        message.setSpanText( this.editBean.callback.author );
        message.setOnClickListener( this );
        // A box is checked exactly when its cut length is above zero.
        startCheckBox.setChecked( this.editBean.cutStart > 0 );
        endCheckBox.setChecked( this.editBean.cutEnd > 0 );
        this.popupHelper = new PanelDismisser( activity, view );
        this.popupHelper.onDismissListener = this;
        // Held weakly, so the cache manager's reference alone does not keep the panel alive.
        AudioCacheManager.getInstance().listener = new WeakReference<>( this );
        this.seekBar.setOnSeekBarChangeListener( this );
        // Clips under 3000 ms cannot hold even one 3000 ms cut, so both toggles are hidden.
        if ( duration < 3000L )
        {
            this.startCheckBox.setVisibility( View.INVISIBLE );
            this.endCheckBox.setVisibility( View.INVISIBLE );
        }
        else if ( duration < 6000L )
        {
            shortClipMode = true;
        }
    }

    public void onAudioPathChanged( String path )
    {
        // Only a change to the file being edited triggers a redraw.
        if ( this.seekBar != null && this.editBean != null && this.editBean.path.equals( path ) )
            this.seekBar.postInvalidate();

    }

    public void clearActivityRef()
    {
        // Called on dismissal so the activity stops delivering timeline events to this panel.
        activity.timelineCallback = null;
    }

    // Snaps the dragged position to 100 ms and keeps at least one second between start and end.
    @Override
    public void onProgressChanged( ProgressRangeView view, int type, float fraction )
    {
        // Type 3 goes to onCursorSeek and changes no bound; type 1 moves the start and any other
        // type moves the end.
        if ( type == 3 )
        {
            onCursorSeek();
            return;
        }
        boolean isStart = type == 1;
        // Integer division floors to 100 ms: fraction 0.5 with flags 12345 rounds to 6173 and ends
        // as 6100.
        int position = Math.round( fraction * this.editBean.flags ) / 100 * 100;
        // Out-of-range positions change nothing, but the listener below is still notified.
        if ( position >= 0 && position <= this.editBean.flags )
        {
            if ( isStart )
            {
                // Keeps the start at least 1000 ms before the end, for example endTime 5000 turns
                // a start of 4500 into 4000, floored at 0.
                if ( position + 1000 > this.editBean.endTime )
                {
                    position = this.editBean.endTime - 1000;
                    if ( position < 0 )
                        position = 0;
                }

                if ( position != this.editBean.startTime )
                    this.editBean.startTime = position;

            }
            else
            {
                // With startTime 4000 an end of 4200 becomes 5000, unless flags is smaller, in
                // which case the end is capped at flags.
                int minEnd = this.editBean.startTime + 1000;
                if ( position < minEnd )
                {
                    if ( minEnd > this.editBean.flags )
                        position = this.editBean.flags;
                    else
                        position = minEnd;
                }

                if ( position != this.editBean.endTime )
                    this.editBean.endTime = position;
            }
        }

        // Every drag step is reported as uncommitted, including those that changed no bound.
        this.cutListener.onCutChanged( this.editBean, false );
    }

    @Override
    public void onDragStart( ProgressRangeView view, int type )
    {
        Player player = this.activity.getPlayerOrNull();
        if ( player != null )
            player.pause();

    }

    @Override
    public void onDragEnd( ProgressRangeView view, int type )
    {
        this.activity.rePlay();
    }

    public final float toFraction( int value )
    {
        // Inverse of the position mapping in onProgressChanged; a flags of 0 yields NaN or
        // Infinity from the float division.
        return (float) value / (float) this.editBean.flags;
    }

    @Override
    public void onClick( View view )
    {
        switch ( view.getId() )
        {
            case R.id.ch:
                // With BOTTOM gravity the y offset counts up from the root's bottom, so rootHeight
                // minus rect.top puts the popup's bottom edge at the clicked view's top.
                CopyrightPopup copyPopup = new CopyrightPopup( view.getContext(), this.editBean.callback );
                copyPopup.anchorView = view;
                Rect rect = new Rect();
                view.getGlobalVisibleRect( rect );
                PopupWindow popupWindow = copyPopup.popupWindow;
                View rootView = view.getRootView();
                popupWindow.showAtLocation( rootView, Gravity.BOTTOM | Gravity.START, rect.left, rootView.getHeight() - rect.top );
                break;
            case R.id.dp:
                // Reports the original bean as committed, undoing the edits reported so far, then
                // hides the panel.
                this.activity.shouldReplay = true;
                this.cutListener.onCutChanged( this.originalBean, true );
                this.popupHelper.hide( true );
                break;
            case R.id.dz:
                if ( this.editBean != null )
                {
                    if ( this.editBean.cutStart > 0 )
                    {
                        this.editBean.cutStart = 0;
                        this.startCheckBox.setChecked( false );
                    }
                    else
                    {
                        // Turns on a 3000 ms start cut; in shortClipMode the end cut is switched
                        // off at the same time.
                        this.editBean.cutStart = 3000;
                        this.startCheckBox.setChecked( true );
                        if ( shortClipMode )
                        {
                            this.editBean.cutEnd = 0;
                            this.endCheckBox.setChecked( false );
                        }
                    }

                    this.cutListener.onCutChanged( this.editBean, true );
                }
                break;
            case R.id.e0:
                if ( this.editBean != null )
                {
                    if ( this.editBean.cutEnd > 0 )
                    {
                        this.editBean.cutEnd = 0;
                        this.endCheckBox.setChecked( false );
                    }
                    else
                    {
                        // Same as the start toggle, mirrored: in shortClipMode enabling the end
                        // cut clears the start cut.
                        this.editBean.cutEnd = 3000;
                        this.endCheckBox.setChecked( true );
                        if ( shortClipMode )
                        {
                            this.editBean.cutStart = 0;
                            this.startCheckBox.setChecked( false );
                        }
                    }

                    this.cutListener.onCutChanged( this.editBean, true );
                }
                break;
            case R.id.eb:
                // Hides without re-reporting, since every edit has already gone to cutListener.
                this.activity.shouldReplay = true;
                this.popupHelper.hide( true );
                break;
            case R.id.pd:
                this.activity.togglePlayState();
                break;
            case R.id.qj:
                activity.rePlay();
                break;
        }

    }

    public void onDismiss( DialogInterface dialog )
    {
        this.clearActivityRef();
    }

    public final void onCursorSeek()
    {
    }
}
