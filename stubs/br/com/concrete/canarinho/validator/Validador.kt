// Stand-in for canarinho's Validador (br.com.concrete:canarinho, not served by the registry): a
// rule that accepts or rejects a complete value.
package br.com.concrete.canarinho.validator

interface Validador {
    fun ehValido(valor: String): Boolean
}
