package com.project.vivareal.core.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Prices as the app shows them: reais with dots between thousands and no cents ("R$ 1.250.000").
 */
public class FormatMoneyUtil {
    public static String formatMoney(double value) {
        // The pt-BR symbols make the grouping separator a dot, and "#,##0" drops cents, rounding
        // half-even: 1250000.5 gives "1.250.000".
        DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("pt", "BR")));
        return "R$ " + format.format(value);
    }

    public static String formatMoney(int value) {
        return formatMoney((double) value);
    }
}
