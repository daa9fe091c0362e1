/*
 * Retrofit converter factory base; subclasses return a ConverterFactory from create().
 */
package com.allavio.huzhu.base.net.convert;

import retrofit2.Converter;

public abstract class ConverterFactory extends Converter.Factory {

    public abstract ConverterFactory create();

}
