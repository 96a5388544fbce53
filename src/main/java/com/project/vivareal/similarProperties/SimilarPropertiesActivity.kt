package com.project.vivareal.similarProperties

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The similar-listings game, opened by Navigation.navSimilarGame (vivareal://vivareal.com.br/similargame)
 * after a lead or from a push (extras "PropertyId", "extra_deep_url"): its fragment reads the extras.
 */
class SimilarPropertiesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SimilarPropertiesTabFragment())
                .commit()
        }
    }
}
