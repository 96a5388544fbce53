package com.jalderex.proposal.model

/**
 * The rule a validated tenant field checks.
 */
enum class ValidatorType {
    /**
     * isFieldValid switches over this enum with an exhaustive when, so every new constant must get
     * a rule there before the code compiles.
     */
    NAME,
    PHONE,
    DOCUMENT
}
