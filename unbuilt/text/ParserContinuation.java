/*
 * Frame that keeps the name, source, scene parser and field map of ElementParser.readObject across
 * a suspension. On resume it stores the result, sets the sign bit of state and calls readObject
 * again with a null argument and itself.
 */
package text;

import java.util.LinkedHashMap;

import stdlib.SourceBuffer;

import ma.Continuation;

import oa.ContinuationImpl;

public final class ParserContinuation extends ContinuationImpl {
    public Object result;
    public final ElementParser reader;
    public String name;
    public int state;
    public SourceBuffer source;
    public ElementParser scene;
    public LinkedHashMap fields;

    public ParserContinuation(ElementParser elementParser, Continuation continuation) {
        super(continuation);
        this.reader = elementParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ElementParser.readObject(this.reader, null, this);
    }
}
