package com.jalderex.core.domain.interactor.common

/**
 * A name is valid when it holds at least two letters.
 */
class ValidateNameInteractor {

    /**
     * Letters count anywhere in the name, so "A B" passes and "A1" fails.
     */
    fun execute(name: String): Boolean = name.count { it.isLetter() } >= 2
}
