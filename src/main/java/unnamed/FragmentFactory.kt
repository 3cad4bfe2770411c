package unnamed

import androidx.fragment.app.Fragment

fun createFragment(clazzName:String):Fragment{
   return try{
       Class.forName(clazzName).getDeclaredConstructor().newInstance() as Fragment
    }catch (e:Exception){
        Fragment()
    }
}

/** StubActivity asks for its fragment through this name; it builds it as createFragment does. */
object FragmentFactory {
    fun createFragment(clazzName: String): Fragment = unnamed.createFragment(clazzName)
}
