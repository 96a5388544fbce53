/*
 * Contract for loading the list of properties similar to a given property.
 */
package com.project.vivareal.core.tasks

import android.content.Context
import com.project.vivareal.pojos.Property

interface SimilarListRepository {

    fun loadSimilarList(context: Context?, property: Property, source: String)

}
