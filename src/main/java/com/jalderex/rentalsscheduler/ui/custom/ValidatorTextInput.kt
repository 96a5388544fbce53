/*
 * Material text input that inflates its own layout into itself and applies a numeric mask and
 * validator to the inner edit text. setupValidation sets the starting text, attaches a masked
 * watcher whose callbacks send partly or fully valid values to onChange and set the layout's
 * error, runs event when focus is lost, and sets the hint.
 */
package com.jalderex.rentalsscheduler.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import br.com.concrete.canarinho.validator.Validador
import br.com.concrete.canarinho.watcher.MascaraNumericaTextWatcher
import br.com.concrete.canarinho.watcher.evento.EventoDeValidacao
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.R

class ValidatorTextInput(
    context: Context, attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    var viewProvider: ValidatorViewProvider

    init {
        View.inflate(context, R.layout.view_validator_text_input, this)

        // Built only after the layout is inflated into this view.
        viewProvider = ValidatorViewProvider(this)
    }


    fun setupValidation(
        mask: String,
        validator: Validador,
        textInitial: String,
        onChange: (String) -> Unit,
        hint: String,
        messageError : String,
        event: () -> Unit,
    ) {
        val editText = viewProvider.editText

        // Set before the watcher is attached, so the starting text never reaches onChange.
        editText.setText(textInitial)
        editText.addTextChangedListener(
            MascaraNumericaTextWatcher.Builder()
                .paraMascara(mask)
                .comCallbackDeValidacao(object : EventoDeValidacao {
                    override fun invalido(valorAtual: String?, mensagem: String?) {
                        // The validator's own message is ignored; messageError is always the one
                        // shown.
                        viewProvider.textInputLayout.error = messageError
                    }

                    override fun totalmenteValido(valorAtual: String?) {
                        onChange(valorAtual.orEmpty())
                        viewProvider.textInputLayout.error = ""
                    }

                    override fun parcialmenteValido(valorAtual: String?) {
                        // Passes the value on but leaves any error from an earlier invalid state
                        // in place.
                        onChange(valorAtual.orEmpty())
                    }
                })
                .comValidador(validator)
                .build()
        )
        // Runs the event once the field loses focus
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                event()
            }
        }
        viewProvider.textInputLayout.hint = hint
    }
}
