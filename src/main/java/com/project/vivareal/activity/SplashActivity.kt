package com.project.vivareal.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.vivareal.R
import com.project.vivareal.activity.SplashViewState.StateProceed
import com.project.vivareal.util.MainActivityIntentCreator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher screen: shows the app's name while SplashViewModel's start-up chain runs, then opens
 * the home screen and finishes.
 */
class SplashActivity : AppCompatActivity() {

    private val splashViewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // LiveData hands its last state to a new observer, so a screen recreated after the chain
        // ended still moves on.
        splashViewModel.state.observe(this) { state ->
            if (state == StateProceed) {
                startActivity(MainActivityIntentCreator.create(this))
                finish()
            }
        }
        // The view model outlives a rotation, and its chain with it.
        if (savedInstanceState == null) splashViewModel.start()
    }
}
