package com.project.vivareal.pojos;

import com.project.vivareal.core.analytics.enums.LeadTypeOption;
import com.project.vivareal.core.enums.LeadIntent;
import com.project.vivareal.core.enums.PreferredContact;
import com.project.vivareal.core.managers.LeadValidator;

import java.io.Serializable;

/**
 * A contact request to the advertiser of a listing: who asks, how they want to be answered and
 * about which listing. Serializable: it travels inside the persisted lead job.
 */
public class Lead implements Serializable {

  private String id;
  private String name;
  private String email;
  private String message;
  private String phoneNumber;
  private String cpf;
  private boolean moreInfoOptIn;
  /**
   * Defaults to e-mail, so getLeadType answers EMAIL until another preference is set.
   */
  private PreferredContact preferredContactSource = PreferredContact.EMAIL;
  private String type;
  private String transactionType;
  private LeadIntent intent;
  private String listingType;
  private String reference;
  private String accountNumber;

  /**
   * A lead can be sent as it is when it has a name, a valid e-mail and a valid phone number.
   */
  public boolean isValid() {
    // A name of only spaces is refused. The e-mail and phone checks, null included, are left to
    // LeadValidator; message and cpf play no part.
    return name != null && !name.trim().isEmpty()
        && LeadValidator.INSTANCE.isValidEmail(email)
        && LeadValidator.INSTANCE.isValidPhoneNumber(phoneNumber);
  }

  /**
   * The channel the advertiser answers through: the phone when the user prefers it, else e-mail.
   */
  public LeadTypeOption getLeadType() {
    // Anything but PHONE, null included, maps to EMAIL.
    return preferredContactSource == PreferredContact.PHONE ? LeadTypeOption.PHONE : LeadTypeOption.EMAIL;
  }

  /**
   * Weight of a lead for the attribution events: a call counts twice a message, a development
   * twice a used listing.
   */
  public static int getLeadValue(boolean isCall, Property property, Lead lead) {
    // Worked values: a call about a development unit weighs 2 × 2 = 4, a message about one 2, a
    // call about a used listing 2, a message about one 1. property must not be null.
    int value = isCall ? 2 : 1;
    return property.isDevelopmentUnit() ? value * 2 : value;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getCpf() {
    return cpf;
  }

  public void setCpf(String cpf) {
    this.cpf = cpf;
  }

  public boolean isMoreInfoOptIn() {
    return moreInfoOptIn;
  }

  public void setMoreInfoOptIn(boolean moreInfoOptIn) {
    this.moreInfoOptIn = moreInfoOptIn;
  }

  public PreferredContact getPreferredContactSource() {
    return preferredContactSource;
  }

  public void setPreferredContactSource(PreferredContact preferredContactSource) {
    this.preferredContactSource = preferredContactSource;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(String transactionType) {
    this.transactionType = transactionType;
  }

  public LeadIntent getIntent() {
    return intent;
  }

  public void setIntent(LeadIntent intent) {
    this.intent = intent;
  }

  public String getListingType() {
    return listingType;
  }

  public void setListingType(String listingType) {
    this.listingType = listingType;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }
}
