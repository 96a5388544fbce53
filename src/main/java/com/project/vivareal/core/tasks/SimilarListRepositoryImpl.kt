package com.project.vivareal.core.tasks

import android.content.Context
import com.project.vivareal.pojos.Property

/**
 * Asks for listings similar to a given one; nothing is returned here.
 */
class SimilarListRepositoryImpl : SimilarListRepository {

    /**
     * The result is posted on EventBus by the task.
     */
    override fun loadSimilarList(context: Context?, property: Property, source: String) {
        // A new task for each call; context may be null.
        SimilarListTask(context).requestSimilarListingOfProperty(property, source)
    }
}
