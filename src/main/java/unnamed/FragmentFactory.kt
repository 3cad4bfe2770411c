package unnamed

import androidx.fragment.app.Fragment

fun createFragment(clazzName:String):Fragment{
   return try{
       Class.forName(clazzName).getDeclaredConstructor().newInstance() as Fragment
    }catch (e:Exception){
        Fragment()
    }
}
