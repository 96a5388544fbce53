// Stands in for the DataBindingComponent interface that the data-binding compiler generates: the carrier of
// instance binding adapters. The bindings here use static adapters only, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
