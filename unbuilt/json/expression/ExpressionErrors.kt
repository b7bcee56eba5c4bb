/*
 * Expression parsing errors are dropped: handleParsingError ignores both arguments and returns
 * Unit.
 */
package json.expression

import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.ExpressionResolver

object ExpressionErrors {
    // Parsing errors are ignored.
    @JvmStatic
    fun handleParsingError(resolver: ExpressionResolver?, e: ParsingException) = Unit
}
