package com.jalderex.scheduler.data.model

/**
 * The account (advertiser) an appointment belongs to; the scheduler reads none of its fields.
 */
class Account
