// Stand-in for canarinho's MascaraNumericaTextWatcher (br.com.concrete:canarinho, not served by the
// registry): keeps the digits typed into a field, lays them out on a mask whose '#' marks stand for
// digits, and reports the result to a validation callback (partial while the mask is not full,
// then valid or invalid by the validator).
package br.com.concrete.canarinho.watcher

import android.text.Editable
import android.text.TextWatcher
import br.com.concrete.canarinho.validator.Validador
import br.com.concrete.canarinho.watcher.evento.EventoDeValidacao

class MascaraNumericaTextWatcher private constructor(
    private val mascara: String,
    private val callback: EventoDeValidacao?,
    private val validador: Validador?
) : TextWatcher {

    private var mudancaInterna = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (mudancaInterna) return
        val totalDigitos = mascara.count { it == '#' }
        val digitos = s.filter { it.isDigit() }.take(totalDigitos).toString()
        val formatado = aplicarMascara(digitos)
        if (formatado != s.toString()) {
            mudancaInterna = true
            s.replace(0, s.length, formatado)
            mudancaInterna = false
        }
        val evento = callback ?: return
        when {
            digitos.length < totalDigitos -> evento.parcialmenteValido(formatado)
            validador == null || validador.ehValido(digitos) -> evento.totalmenteValido(formatado)
            else -> evento.invalido(formatado, null)
        }
    }

    private fun aplicarMascara(digitos: String): String {
        val saida = StringBuilder()
        var i = 0
        for (c in mascara) {
            if (i >= digitos.length) break
            if (c == '#') saida.append(digitos[i++]) else saida.append(c)
        }
        return saida.toString()
    }

    class Builder {
        private var mascara = ""
        private var callback: EventoDeValidacao? = null
        private var validador: Validador? = null

        fun paraMascara(mascara: String) = apply { this.mascara = mascara }

        fun comCallbackDeValidacao(callback: EventoDeValidacao) = apply { this.callback = callback }

        fun comValidador(validador: Validador) = apply { this.validador = validador }

        fun build() = MascaraNumericaTextWatcher(mascara, callback, validador)
    }
}
