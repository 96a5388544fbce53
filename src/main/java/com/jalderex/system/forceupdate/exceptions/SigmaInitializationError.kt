package com.jalderex.system.forceupdate.exceptions

/**
 * Thrown by Sigma.Builder.build when no VersionDataSource was set.
 */
class SigmaInitializationError : IllegalStateException("Sigma needs a VersionDataSource: call setDataSource before build")
