// Stand-in for PhotoMovie's com.hw.photomovie.timer.IMovieTimer (app-local library, not served): the listener
// the player reports playback to.
package com.hw.photomovie.timer;

public interface IMovieTimer {

    interface MovieListener {
        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieUpdate(int elapsedTime);

        void onMovieEnd();
    }
}
