package com.jalderex.proposal.composables

import androidx.compose.ui.unit.dp

/**
 * Height of the multi-line free-text fields.
 */
internal val textAreaHeight = 120.dp
