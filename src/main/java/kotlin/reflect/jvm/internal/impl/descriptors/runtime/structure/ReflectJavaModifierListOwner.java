/*
 * Answers visibility and modifier questions from the int returned by I(), testing it as
 * java.lang.reflect.Modifier flag bits. The nested DefaultImpls holds static bodies that each take
 * the owner as $this, so every method calls I() afresh and no state is shared between them.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import java.lang.reflect.Modifier;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$PackageVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$ProtectedAndPackage;
import kotlin.reflect.jvm.internal.impl.descriptors.java.JavaVisibilities$ProtectedStaticVisibility;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaModifierListOwner;

public interface ReflectJavaModifierListOwner extends JavaModifierListOwner {
    int I();

    abstract class DefaultImpls {
        /**
         * Checks run in the order public, private, protected, and the first match wins; flags with
         * none of the three fall through to JavaVisibilities$PackageVisibility.c. For example,
         * 0x0C (protected plus static) returns JavaVisibilities$ProtectedStaticVisibility.c, while
         * 0x04 alone returns JavaVisibilities$ProtectedAndPackage.c.
         */
        public static Visibility a(ReflectJavaModifierListOwner $this) {
            int modifiers = $this.I();
            if (Modifier.isPublic(modifiers)) {
                return Visibilities.Public.c;
            }
            if (Modifier.isPrivate(modifiers)) {
                return Visibilities.Private.c;
            }
            if (Modifier.isProtected(modifiers)) {
                // Static is tested only inside the protected branch, because a public or private
                // static member has already returned above.
                if (Modifier.isStatic(modifiers)) {
                    return JavaVisibilities$ProtectedStaticVisibility.c;
                }
                return JavaVisibilities$ProtectedAndPackage.c;
            }
            return JavaVisibilities$PackageVisibility.c;
        }

        public static boolean b(ReflectJavaModifierListOwner $this) {
            return Modifier.isAbstract($this.I());
        }

        public static boolean c(ReflectJavaModifierListOwner $this) {
            return Modifier.isFinal($this.I());
        }

        public static boolean d(ReflectJavaModifierListOwner $this) {
            return Modifier.isStatic($this.I());
        }
    }
}
