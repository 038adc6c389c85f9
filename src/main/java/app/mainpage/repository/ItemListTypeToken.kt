/*
 * Keeps the List<ItemBean> generic type at runtime for Gson deserialization.
 */
package app.mainpage.repository

import app.mainpage.repository.model.ItemBean
import com.google.gson.reflect.TypeToken

class ItemListTypeToken : TypeToken<List<ItemBean>>()
