// Stand-in for the AndExoPlayer library, which no registry here serves: the members that the app
// calls, handing on to ExoPlayer.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.potyvideo.library.globalEnums.EnumRepeatMode;
import com.potyvideo.library.globalEnums.EnumResizeMode;
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener;

/**
 * A PlayerView with one ExoPlayer: setSource plays a URL, and the player's states and errors reach
 * the listener.
 */
public class AndExoPlayerView extends FrameLayout implements Player.Listener {
    private final PlayerView playerView;
    private final ExoPlayer player;
    private AndExoPlayerListener listener;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new ExoPlayer.Builder(context).build();
        player.addListener(this);
        playerView.setPlayer(player);
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setAndExoPlayerListener(AndExoPlayerListener listener) {
        this.listener = listener;
    }

    public void setSource(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        if (listener != null) {
            listener.onExoPlayerLoading();
        }
    }

    public void setResizeMode(EnumResizeMode mode) {
        playerView.setResizeMode(mode == EnumResizeMode.FILL
                ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    public void setRepeatMode(EnumRepeatMode mode) {
        // The mode is ignored in this stub, so every call sets ExoPlayer's repeat-all, unlike
        // AndExoPlayer, which sets the ExoPlayer repeat mode that matches each of its modes.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    public void setShowControllers(boolean show) {
        playerView.setUseController(show);
    }

    public void startPlayer() {
        player.setPlayWhenReady(true);
        if (listener != null) {
            listener.onExoPlayerStart();
        }
    }

    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (listener == null) {
            return;
        }
        if (state == Player.STATE_IDLE) {
            listener.onExoIdle();
        } else if (state == Player.STATE_BUFFERING) {
            listener.onExoBuffering();
        } else if (state == Player.STATE_READY) {
            listener.onExoReady();
        } else if (state == Player.STATE_ENDED) {
            listener.onExoEnded();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (listener != null) {
            listener.onExoPlayerError(error.getMessage());
        }
    }
}
