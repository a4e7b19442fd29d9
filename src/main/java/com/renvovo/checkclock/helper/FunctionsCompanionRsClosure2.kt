package com.renvovo.checkclock.helper

internal object FunctionsCompanionRsClosure2 : () -> RandomString {
    override fun invoke(): RandomString {
        return RandomString(Configurations.PHOTO_NAME_LENGTH)
    }
}
