/*
 * Each invocation returns a fresh RandomString built with Configurations.PHOTO_NAME_LENGTH.
 */
package com.renvovo.checkclock.helper

internal object PhotoNameGeneratorFactory : () -> RandomString {
    override fun invoke(): RandomString {
        return RandomString(Configurations.PHOTO_NAME_LENGTH)
    }
}
