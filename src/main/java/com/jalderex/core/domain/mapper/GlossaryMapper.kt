package com.jalderex.core.domain.mapper

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.glossary.Glossary

/**
 * The glossary file is one object whose members are the Glossary maps (key to item), so it is read
 * field by field; members the Glossary does not know are ignored.
 */
fun JsonObject.jsonToGlossary(): Glossary = Gson().fromJson(this, Glossary::class.java)
