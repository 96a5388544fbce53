/*
 * Declares a check that answers whether a named package is installed.
 */
package com.project.vivareal.core.external

interface PackageProvider {
    fun isPackageInstalled(packageName: String): Boolean
}
