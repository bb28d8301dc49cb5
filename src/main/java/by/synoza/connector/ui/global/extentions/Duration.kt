/*
 * Limits annotated Int durations to Toast.LENGTH_SHORT or LENGTH_LONG for lint checks, kept only
 * in source.
 */
package by.synoza.connector.ui.global.extentions

import android.widget.Toast

import androidx.annotation.IntDef

@IntDef(
    Toast.LENGTH_SHORT,
    Toast.LENGTH_LONG
)
@Retention(AnnotationRetention.SOURCE)
annotation class Duration
