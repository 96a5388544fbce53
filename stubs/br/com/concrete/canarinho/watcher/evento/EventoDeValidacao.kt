// Stand-in for canarinho's EventoDeValidacao (br.com.concrete:canarinho, not served by the
// registry): the callback a masking watcher reports each edit's validation result to.
package br.com.concrete.canarinho.watcher.evento

interface EventoDeValidacao {
    fun invalido(valorAtual: String?, mensagem: String?)

    fun parcialmenteValido(valorAtual: String?)

    fun totalmenteValido(valorAtual: String?)
}
