package com.project.vivareal.nps.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.project.vivareal.R
import com.project.vivareal.pojos.VivaNps

/**
 * Asks what would raise a low NPS score; the answer (extra "NPSObjectKey", the score with its
 * comment) is the result.
 */
class NpsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nps)
        // Without the extra, a blank VivaNps is used, so the result always carries an object.
        val nps = intent.getParcelableExtra<VivaNps>(EXTRA_NPS) ?: VivaNps()
        findViewById<Button>(R.id.btn_nps_send)!!.setOnClickListener {
            // The comment is taken as typed and may be empty. The score from the extra is kept.
            nps.comment = findViewById<EditText>(R.id.et_nps_comment)!!.text.toString()
            // The result uses the same key as the input extra.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_NPS, nps))
            finish()
        }
    }

    private companion object {
        const val EXTRA_NPS = "NPSObjectKey"
    }
}
