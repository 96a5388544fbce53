/*
 * Draws a full-width, 44 dp tall button with 5 dp rounded corners, the theme's secondary color as
 * background and the surface color for its label, forwarding taps to onClick.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SendButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The caller's modifier comes first in the chain, so any padding it supplies is applied before
    // the fixed width and height.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary),
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.surface,
        )
    }
}
