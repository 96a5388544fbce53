/*
 * Defines a closed set of account-related errors as a sealed hierarchy, so a Kotlin when over
 * AccountException can be exhaustive without an else branch. Each case is a data class whose
 * message defaults to a fixed English text and can be replaced per throw. The same value is handed
 * up to Exception, so the overridden property and the base message agree.
 */
package com.jalderex.core.domain.exception

sealed class AccountException(message: String) : Exception(message) {
  /**
   * As a data class, two instances with the same message compare equal and share a hash code,
   * wherever each was thrown.
   */
  data class SameEmailException(override val message: String = "Same e-mail") : AccountException(message)

  data class NameInvalidException(override val message: String = "Name invalid") : AccountException(message)

  data class EmailInvalidException(override val message: String = "Email invalid") : AccountException(message)

  data class PasswordInvalidException(override val message: String = "Password invalid") : AccountException(message)

  data class SamePasswordException(override val message: String = "Same password") : AccountException(message)

  data class NewPasswordMatchesException(override val message: String = "New passwords not matches") : AccountException(message)

  data class CurrentPasswordInvalidException(override val message: String = "Current password invalid") : AccountException(message)

  data class TemporaryPasswordMatchesException(override val message: String = "Temporary password invalid") : AccountException(message)

  data class EmailNotVerifiedException(override val message: String = "Email not verified") : AccountException(message)

  data class ExpiredTokenExceptions(override val message: String = "Expired Token") : AccountException(message)

  data class CredentialsExceptions(override val message: String = "Bad credentials") : AccountException(message)

  data class EmailAlreadyExistsException(override val message: String = "Email already exists") : AccountException(message)

  data class FacebookNotExistsException(override val message: String = "Facebook account not exists") : AccountException(message)

  data class UserNotLoggedException(override val message: String = "User is not logged in") : AccountException(message)
}
